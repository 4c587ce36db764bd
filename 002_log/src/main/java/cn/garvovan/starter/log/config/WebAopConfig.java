package cn.garvovan.starter.log.config;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.ImportResource;

/**
 * 自动框架统一记录切面日志<br>
 *
 */
@ImportResource(value = {
        "classpath:structure-boot-aop.xml"
})
@ConditionalOnProperty(value = "structure.log.aop.enable",matchIfMissing = true)
public class WebAopConfig {
}
