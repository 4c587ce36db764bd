package cn.garvovan.starter.redis.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标识一个方法需要分布式锁
 *
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface RedisLock {
    /**
     * 锁的key
     *
     * @return the string
     */
    String value() default "default";

    /**
     * 锁超时时间
     *
     * @return the long
     */
    long keepMills() default 30000;

    /**
     * 当获取锁失败后,该进程继续/放弃 等待
     *
     * @return the retry policy
     */
    LockFailAction action() default LockFailAction.CONTINUE;

    /**
     * 多少毫秒尝试获取一次锁
     *
     * @return the long
     */
    long sleepMills() default 200;

    /**
     * 重试次数
     *
     * @return the int
     */
    int retryTimes() default 5;

    /**
     * 锁失败的策略
     */
    enum LockFailAction {
        /**
         * 放弃
         */
        GIVEUP,
        /**
         * 继续
         */
        CONTINUE;
    }
}
