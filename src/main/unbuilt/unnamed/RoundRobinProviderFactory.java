/*
 * Registers the round_robin load-balancing policy. newLoadBalancer gives each helper a new
 * RoundRobinLoadBalancer, and isAvailable always returns true.
 */
package unnamed;

import java.util.Map;

public final class RoundRobinProviderFactory extends LoadBalancerProvider {
    public static final int PRIORITY = 0;

    @Override
    public LoadBalancer newLoadBalancer(LoadBalancer.Helper helper) {
        return new RoundRobinLoadBalancer(helper);
    }

    @Override
    public String getPolicyName() {
        return "round_robin";
    }

    @Override
    public int getPriority() {
        return 5;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public NameResolver.ConfigOrError parseLoadBalancingPolicyConfig(Map<String, ?> rawLoadBalancerConfig) {
        // The raw map is ignored. Every call returns a config built from the same fixed string.
        return NameResolver.ConfigOrError.fromConfig("no service config");
    }
}
