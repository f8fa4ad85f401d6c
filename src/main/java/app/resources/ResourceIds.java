package app.resources;

/**
 * Abstract so it cannot be instantiated directly; holds one constant.
 */
public abstract class ResourceIds
{
    // Android resource identifier
    public static final int resourceId=2131099669;
}
