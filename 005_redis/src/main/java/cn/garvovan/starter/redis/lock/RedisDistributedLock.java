/*
 * Implements the lock as a Redis string whose value names the holder: a per-instance random id
 * followed by the current thread's id. Taking the lock is an atomic set-if-absent with a
 * millisecond expiry. Releasing runs a Lua script that deletes the key only if it still holds this
 * holder's value, so a lock that expired and was then taken by someone else is left alone.
 */
package cn.garvovan.starter.redis.lock;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.core.script.DefaultRedisScript;

/**
 * Redis 分布式锁，值标识持有者
 */
@ConditionalOnMissingBean(IDistributedLock.class)
public class RedisDistributedLock implements IDistributedLock {

    private static final DefaultRedisScript<Long> UNLOCK_SCRIPT = new DefaultRedisScript<>(
            "return redis.call('get', KEYS[1]) == ARGV[1] and redis.call('del', KEYS[1]) or 0", Long.class);

    private final String owner = UUID.randomUUID().toString();

    private final StringRedisTemplate redisTemplate;

    public RedisDistributedLock(StringRedisTemplate redisTemplate) {
        this.redisTemplate = redisTemplate;
    }

    @Override
    public boolean lock(String lockKey, long expire, int retryTimes, long sleepMillis) {
        // Makes retryTimes + 1 attempts: with 2 retries and a 100 ms sleep, it tries at about 0,
        // 100 and 200 ms, then gives up.
        for (int i = 0; ; i++) {
            if (Boolean.TRUE.equals(redisTemplate.opsForValue().setIfAbsent(lockKey, ownerValue(), expire, TimeUnit.MILLISECONDS))) {
                return true;
            }
            if (i >= retryTimes) {
                return false;
            }
            LockSupport.parkNanos(TimeUnit.MILLISECONDS.toNanos(sleepMillis));
        }
    }

    @Override
    public boolean releaseLock(String lockKey) {
        return Long.valueOf(1).equals(redisTemplate.execute(UNLOCK_SCRIPT, Collections.singletonList(lockKey), ownerValue()));
    }

    private String ownerValue() {
        return owner + Thread.currentThread().getId();
    }
}
