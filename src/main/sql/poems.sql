-- Sample database shipped as src/main/assets/poems.avi (own sample words, no published poems).
-- Remake: rm -f src/main/assets/poems.avi && sqlite3 src/main/assets/poems.avi < src/main/sql/poems.sql
CREATE TABLE Poets (_id INTEGER PRIMARY KEY, PoetName TEXT);
CREATE TABLE categories (_id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE Poems (_id INTEGER PRIMARY KEY, title TEXT, body TEXT, shorttext TEXT,
    poetid INTEGER, isFav INTEGER DEFAULT 0, category_id INTEGER, isVisible INTEGER DEFAULT 1);
CREATE TABLE AppVersion (ApplicationVersion TEXT);

INSERT INTO AppVersion VALUES ('1');

INSERT INTO Poets VALUES (1, 'रवि सागर');
INSERT INTO Poets VALUES (2, 'अनु शबनम');
INSERT INTO Poets VALUES (3, 'कमल दीप');

INSERT INTO categories VALUES (1, 'मोहब्बत');
INSERT INTO categories VALUES (2, 'ज़िंदगी');

INSERT INTO Poems VALUES (1, 'रात की ख़ामोशी में तेरा नाम आया',
  '<p>रात की ख़ामोशी में तेरा नाम आया,<br />चाँद खिड़की पे रुका और सलाम आया।</p>',
  'रात की ख़ामोशी में तेरा नाम आया, चाँद खिड़की पे रुका और सलाम आया।', 1, 0, 1, 1);
INSERT INTO Poems VALUES (2, 'सफ़र में धूप भी थी',
  '<p>सफ़र में धूप भी थी, छाँव भी मिली,<br />हर मोड़ पे एक नई &quot;सुबह&quot; खिली।</p>',
  'सफ़र में धूप भी थी, छाँव भी मिली, हर मोड़ पे एक नई सुबह खिली।', 1, 0, 2, 1);
INSERT INTO Poems VALUES (3, 'तेरी याद का दीया',
  '<p>तेरी याद का दीया जलता रहा,<br />मैं अँधेरों में भी चलता रहा।</p>',
  'तेरी याद का दीया जलता रहा, मैं अँधेरों में भी चलता रहा।', 1, 0, 1, 1);
INSERT INTO Poems VALUES (4, 'कल की फ़िक्र',
  '<p>कल की फ़िक्र में आज न खो देना,<br />हँसी के पल को यूँ न रो देना।</p>',
  'कल की फ़िक्र में आज न खो देना, हँसी के पल को यूँ न रो देना।', 2, 0, 2, 1);
INSERT INTO Poems VALUES (5, 'बारिश की पहली बूँद',
  '<p>बारिश की पहली बूँद ने कहा,<br />दिल का मौसम भी अब बदल गया।</p>',
  'बारिश की पहली बूँद ने कहा, दिल का मौसम भी अब बदल गया।', 2, 0, 1, 1);
INSERT INTO Poems VALUES (6, 'रास्ते ख़ुद बोलते हैं',
  '<p>रास्ते ख़ुद बोलते हैं चलने वालों से,<br />मंज़िलें कब डरती हैं छालों से।</p>',
  'रास्ते ख़ुद बोलते हैं चलने वालों से, मंज़िलें कब डरती हैं छालों से।', 3, 0, 2, 1);
INSERT INTO Poems VALUES (7, 'ख़त जो भेजा नहीं',
  '<p>ख़त जो भेजा नहीं, वो भी पढ़ लिया उसने,<br />आँखों का हर लफ़्ज़ समझ लिया उसने।</p>',
  'ख़त जो भेजा नहीं, वो भी पढ़ लिया उसने, आँखों का हर लफ़्ज़ समझ लिया उसने।', 3, 0, 1, 1);
INSERT INTO Poems VALUES (8, 'अधूरी ग़ज़ल',
  '<p>यह ग़ज़ल अभी अधूरी है,<br />इसे अभी नहीं दिखाना है।</p>',
  'यह ग़ज़ल अभी अधूरी है, इसे अभी नहीं दिखाना है।', 1, 0, 1, 0);
