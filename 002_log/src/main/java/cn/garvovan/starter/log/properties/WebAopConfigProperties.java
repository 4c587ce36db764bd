/*
 * Binds the settings under the structure.log.aop prefix into a Spring bean holding an expression
 * string and an enable flag.
 */
package cn.garvovan.starter.log.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties("structure.log.aop")
public class WebAopConfigProperties {

    private String expression;

    /**
     * Defaults to true when the property is absent, which agrees with the condition on
     * WebAopConfig that also matches when structure.log.aop.enable is missing.
     */
    private Boolean enable = true;

    public String getExpression() {
        return expression;
    }

    public Boolean getEnable() {
        return enable;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    @Override
    public String toString() {
        return "WebAopConfigProperties(expression=" + this.getExpression() + ", enable=" + this.getEnable() + ")";
    }

}
