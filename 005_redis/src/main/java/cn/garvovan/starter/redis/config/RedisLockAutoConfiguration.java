package cn.garvovan.starter.redis.config;

import cn.garvovan.starter.redis.aspect.RedisLockAspect;
import cn.garvovan.starter.redis.lock.IDistributedLock;
import cn.garvovan.starter.redis.lock.RedisDistributedLock;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * Redis 分布式锁自动配置
 */
@Configuration
public class RedisLockAutoConfiguration {

    @Bean
    @ConditionalOnMissingBean
    public IDistributedLock distributedLock(StringRedisTemplate redisTemplate) {
        return new RedisDistributedLock(redisTemplate);
    }

    @Bean
    public RedisLockAspect redisLockAspect(IDistributedLock distributedLock) {
        return new RedisLockAspect(distributedLock);
    }
}
