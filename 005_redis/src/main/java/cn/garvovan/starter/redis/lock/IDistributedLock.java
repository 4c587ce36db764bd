package cn.garvovan.starter.redis.lock;

/**
 * 分布式锁
 *
 */
public interface IDistributedLock {
    long TIMEOUT_MILLIS = 30000L;
    /**
     * Equals Integer.MAX_VALUE, so every overload that falls back to it sets no practical cap on
     * retries.
     */
    int RETRY_TIMES = Integer.MAX_VALUE;
    long SLEEP_MILLIS = 500L;

    /**
     * 获取锁
     *
     * @param lockKey lockKey
     * @return 是否成功
     */
    default boolean lock(String lockKey) {
        // Passes all three defaults: 30000 ms expiry, 500 ms sleep and the uncapped retry count.
        return lock(lockKey, TIMEOUT_MILLIS, RETRY_TIMES, SLEEP_MILLIS);
    }

    /**
     * lock
     *
     * @param lockKey    key
     * @param retryTimes 尝试次数
     * @return 是否成功
     */
    default boolean lock(String lockKey, int retryTimes) {
        return lock(lockKey, TIMEOUT_MILLIS, retryTimes, SLEEP_MILLIS);
    }

    /**
     * lock
     *
     * @param lockKey     key
     * @param retryTimes  重试次数
     * @param sleepMillis 休息时间
     * @return 是否成功
     */
    default boolean lock(String lockKey, int retryTimes, long sleepMillis) {
        return lock(lockKey, TIMEOUT_MILLIS, retryTimes, sleepMillis);
    }

    /**
     * lock
     *
     * @param lockKey lockKey
     * @param expire  过期
     * @return 是否成功
     */
    default boolean lock(String lockKey, long expire) {
        // A plain int argument binds to lock(String, int) as a retry count; only a long value such
        // as 5000L reaches this overload as the expiry.
        return lock(lockKey, expire, RETRY_TIMES, SLEEP_MILLIS);
    }

    /***
     *
     *
     * @param lockKey lockKey
     * @param expire 过期
     * @param retryTimes 重试次数
     * @return 是否成功
     */
    default boolean lock(String lockKey, long expire, int retryTimes) {
        return lock(lockKey, expire, retryTimes, SLEEP_MILLIS);
    }

    /**
     * 获取锁
     *
     * @param lockKey     lockKey
     * @param expire      过期
     * @param retryTimes  重试次数
     * @param sleepMillis 休息时间
     * @return 是否成功
     */
    boolean lock(String lockKey, long expire, int retryTimes, long sleepMillis);

    /**
     * 释放锁
     *
     * @param lockKey key
     * @return 是否成功
     */
    boolean releaseLock(String lockKey);
}
