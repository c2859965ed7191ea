package OblaLia;

/**
 * Common type of the install programs; it holds no members.
 */
public interface Constants
{
}
