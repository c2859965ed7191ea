package utilities;

/**
 * Debug output holder of the configuration programs; it holds no members.
 */
public class DebugOut
{
}
