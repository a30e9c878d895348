package unnamed;

public interface TargetInterest {

    /**
     * 是否为感兴趣的对象
     * @param target InterestTarget
     * @return boolean
     */
    boolean isInterestedTarget(InterestTarget target);

    /**
     * 登记感兴趣的对象
     * @param target InterestTarget
     */
    void registerTargetInterest(InterestTarget target);
}
