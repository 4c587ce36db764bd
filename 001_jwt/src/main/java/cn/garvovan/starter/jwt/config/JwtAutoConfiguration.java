/*
 * Registers fallback beans for JWT login. The first is a token service keyed by
 * structure.jwt.secret, with tokens lasting structure.jwt.expiration seconds (default 86400, one
 * day). The second is a token store that issues and checks tokens through whichever ITokenService
 * the context holds. The third is a UserDetailsService built from Spring Boot's
 * spring.security.user settings. Each bean is created only when no bean of that type exists, so an
 * application can replace any one of them. Ordering this ahead of Boot's
 * UserDetailsServiceAutoConfiguration lets Boot's own missing-bean check see this user service.
 */
package cn.garvovan.starter.jwt.config;

import cn.garvovan.starter.jwt.interfaces.ITokenService;
import cn.garvovan.starter.jwt.interfaces.ITokenStore;
import cn.garvovan.starter.jwt.service.DefaultTokenServiceImpl;
import cn.garvovan.starter.jwt.service.DefaultTokenStoreImpl;
import cn.garvovan.starter.jwt.service.DefaultUserServiceImpl;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.AutoConfigureBefore;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.security.SecurityProperties;
import org.springframework.boot.autoconfigure.security.servlet.UserDetailsServiceAutoConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.security.core.userdetails.UserDetailsService;

@AutoConfigureBefore(UserDetailsServiceAutoConfiguration.class)
public class JwtAutoConfiguration {

    @Bean
    @ConditionalOnMissingBean
    public ITokenService tokenService(@Value("${structure.jwt.secret:structure-jwt-default-secret-key}") String secret,
                                      @Value("${structure.jwt.expiration:86400}") long expiration) {
        return new DefaultTokenServiceImpl(secret, expiration);
    }

    @Bean
    @ConditionalOnMissingBean
    public ITokenStore tokenStore(ITokenService tokenService) {
        return new DefaultTokenStoreImpl(tokenService);
    }

    @Bean
    @ConditionalOnMissingBean
    public UserDetailsService userDetailsService(SecurityProperties properties) {
        return new DefaultUserServiceImpl(properties.getUser());
    }
}
