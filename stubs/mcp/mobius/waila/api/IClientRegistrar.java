// Stand-in for WTHIT's IClientRegistrar.
package mcp.mobius.waila.api;

public interface IClientRegistrar {
    <T> void body(IBlockComponentProvider provider, Class<T> clazz, int priority);
}
