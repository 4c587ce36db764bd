/*
 * Demo application with two endpoints. /user returns the current authenticated user, and /lock
 * runs under the Redis lock "example" with its arguments logged.
 */
package cn.garvovan.example;

import cn.garvovan.starter.log.anno.AspectParamLog;
import cn.garvovan.starter.oauth.common.util.SecurityUtils;
import cn.garvovan.starter.redis.annotation.RedisLock;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@SpringBootApplication
@RestController
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    @GetMapping("/user")
    public Object user() {
        return SecurityUtils.getUser();
    }

    /**
     * The lock key is fixed, so a request that arrives while another holder has it gets an empty
     * body instead of the greeting.
     */
    @RedisLock("example")
    @AspectParamLog
    @GetMapping("/lock")
    public String lock(String name) {
        return "locked by " + name;
    }
}
