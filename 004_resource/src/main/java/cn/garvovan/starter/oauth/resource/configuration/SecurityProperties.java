/*
 * Spring binds the structure.security properties onto this bean through its setters, holding a
 * client id, a JWT switch, named lists of ant path patterns and a JWT signing key.
 */
package cn.garvovan.starter.oauth.resource.configuration;

import java.util.List;
import java.util.Map;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties(prefix = "structure.security")
public class SecurityProperties {
	/**
	 * ClientId
	 */
	private String clientId;
	
	/**
	 * 是否使用 Jwt
	 */
	private String jwt = "false";
	
	/**
	 * 自定义匹配规则
	 */
	private Map<String, List<String>> antMatchers;

	/**
	 * Jwt 签名密钥
	 */
	private String signingKey;
	
	/**
	 * getter方法
	 */
	public String getClientId() {
		return this.clientId;
	}
	
	public String getJwt() {
		// The JWT switch is kept as a string, so callers must compare or parse the text; it reads
		// "false" until a value is bound.
		return this.jwt;
	}
	
	public Map<String, List<String>> getAntMatchers() {
		// No default is set, so this returns null when no matchers are configured.
		return this.antMatchers;
	}

	public String getSigningKey() {
		return this.signingKey;
	}
	
	/**
	 * setter方法
	 */
	public void setClientId(final String clientId) {
		this.clientId = clientId;
	}
	
	public void setJwt(final String jwt) {
		this.jwt = jwt;
	}
	
	public void setAntMatchers(final Map<String, List<String>> antMatchers) {
		this.antMatchers = antMatchers;
	}

	public void setSigningKey(final String signingKey) {
		this.signingKey = signingKey;
	}

	/**
	 * toString方法
	 */
	@Override
	public String toString() {
		return "SecurityProperties(clientId=" + this.getClientId() + ", jwt=" + this.getJwt() + ", antMatchers=" + this.getAntMatchers() + ", signingKey=" + this.getSigningKey() + ")";
	}
}
