/*
 * Configures an OAuth2 resource server from the package's SecurityProperties: where access tokens
 * are looked up, this server's resource id, and the URL access rules. Tokens are read from Redis
 * unless the jwt property is exactly the string "true". In that case they are verified locally
 * with a signing key.
 */
package cn.garvovan.starter.oauth.resource.configuration;

import java.util.List;
import java.util.Map;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.oauth2.config.annotation.web.configuration.EnableResourceServer;
import org.springframework.security.oauth2.config.annotation.web.configuration.ResourceServerConfigurerAdapter;
import org.springframework.security.oauth2.config.annotation.web.configurers.ResourceServerSecurityConfigurer;
import org.springframework.security.oauth2.provider.token.TokenStore;
import org.springframework.security.oauth2.provider.token.store.JwtAccessTokenConverter;
import org.springframework.security.oauth2.provider.token.store.JwtTokenStore;
import org.springframework.security.oauth2.provider.token.store.redis.RedisTokenStore;

@EnableResourceServer
@EnableConfigurationProperties(SecurityProperties.class)
public class ResourceServerConfig extends ResourceServerConfigurerAdapter {

	private final SecurityProperties properties;

	public ResourceServerConfig(final SecurityProperties properties) {
		this.properties = properties;
	}

	@Bean
	public TokenStore tokenStore(final RedisConnectionFactory redisConnectionFactory) throws Exception {
		if (!"true".equals(this.properties.getJwt())) {
			return new RedisTokenStore(redisConnectionFactory);
		}
		final JwtAccessTokenConverter converter = new JwtAccessTokenConverter();
		converter.setSigningKey(this.properties.getSigningKey());
		// The converter is built by hand rather than as a bean, so afterPropertiesSet must be
		// called here to finish its setup with the key before any token is checked.
		converter.afterPropertiesSet();
		return new JwtTokenStore(converter);
	}

	@Override
	public void configure(final ResourceServerSecurityConfigurer resources) {
		// Tokens that list resource ids without this one are rejected.
		resources.resourceId(this.properties.getClientId());
	}

	@Override
	public void configure(final HttpSecurity http) throws Exception {
		if (this.properties.getAntMatchers() != null) {
			for (final Map.Entry<String, List<String>> entry : this.properties.getAntMatchers().entrySet()) {
				// Each map key is an access expression such as "permitAll", and its value lists
				// the Ant patterns it covers. Rules are registered in map order, and the first
				// matching rule wins.
				http.authorizeRequests().antMatchers(entry.getValue().toArray(new String[0])).access(entry.getKey());
			}
		}
		// Any request not matched above needs authentication. This rule has to be registered after
		// the explicit patterns.
		http.authorizeRequests().anyRequest().authenticated();
	}
}
