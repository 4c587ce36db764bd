/*
 * Wraps each method annotated with @RedisLock in a distributed lock named by the annotation's
 * value. When the lock cannot be taken, the method is skipped and null is returned. Otherwise the
 * method runs and the lock is released afterwards, even if it throws.
 */
package cn.garvovan.starter.redis.aspect;

import cn.garvovan.starter.redis.annotation.RedisLock;
import cn.garvovan.starter.redis.lock.IDistributedLock;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Aspect
public class RedisLockAspect {

    private static final Logger log = LoggerFactory.getLogger(RedisLockAspect.class);

    private final IDistributedLock distributedLock;

    public RedisLockAspect(IDistributedLock distributedLock) {
        this.distributedLock = distributedLock;
    }

    @Around("@annotation(redisLock)")
    public Object around(ProceedingJoinPoint point, RedisLock redisLock) throws Throwable {
        // Retries apply only under CONTINUE: retryTimes 3 gives up to four attempts, and any other
        // action gives just one.
        int retryTimes = redisLock.action() == RedisLock.LockFailAction.CONTINUE ? redisLock.retryTimes() : 0;
        if (!distributedLock.lock(redisLock.value(), redisLock.keepMills(), retryTimes, redisLock.sleepMills())) {
            log.info("{} not run: lock {} is held", point.getSignature().toShortString(), redisLock.value());
            return null;
        }
        try {
            return point.proceed();
        } finally {
            distributedLock.releaseLock(redisLock.value());
        }
    }
}
