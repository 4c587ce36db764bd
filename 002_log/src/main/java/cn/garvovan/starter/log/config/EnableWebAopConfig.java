package cn.garvovan.starter.log.config;

import org.springframework.context.annotation.ImportResource;

/**
 * 框架统一记录切面日志<br>
 *
 */
@ImportResource(value = {
        "classpath:structure-boot-aop.xml"
})
public class EnableWebAopConfig {
}
