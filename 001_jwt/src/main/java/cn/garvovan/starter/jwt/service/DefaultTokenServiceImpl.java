/*
 * Issues and reads HMAC-signed JWTs that carry a user's id as claim "id" and the username as
 * subject. The key is derived once from the secret. All parsing goes through getAllClaimsFromToken
 * and all signing through doGenerateToken, so the jjwt parser performs every expiry, signature and
 * format check.
 */
package cn.garvovan.starter.jwt.service;

import cn.garvovan.starter.jwt.interfaces.ITokenService;
import cn.structured.security.entity.StructureAuthUser;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.ExpiredJwtException;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

public class DefaultTokenServiceImpl implements ITokenService {

    private final Key key;

    private final long expiration;

    public DefaultTokenServiceImpl(String secret, long expiration) {
        // Keys.hmacShaKeyFor rejects fewer than 32 bytes of key material with a WeakKeyException,
        // so a short secret fails when the bean is built.
        this.key = Keys.hmacShaKeyFor(secret.getBytes(StandardCharsets.UTF_8));
        this.expiration = expiration;
    }

    @Override
    public StructureAuthUser getUserInfoFromToken(String token) {
        Claims claims = getAllClaimsFromToken(token);
        StructureAuthUser user = new StructureAuthUser();
        // The id comes back in whatever type JSON parsing produced, so a Long 7 goes in and an
        // Integer 7 comes out.
        user.setId(claims.get("id"));
        user.setUsername(claims.getSubject());
        return user;
    }

    @Override
    public Claims getAllClaimsFromToken(String token) {
        return Jwts.parserBuilder().setSigningKey(key).build().parseClaimsJws(token).getBody();
    }

    @Override
    public Boolean isTokenExpired(String token) {
        try {
            getAllClaimsFromToken(token);
            return false;
        } catch (ExpiredJwtException e) {
            return true;
        }
    }

    @Override
    public String generateToken(StructureAuthUser authUser) {
        return doGenerateToken(Collections.singletonMap("id", authUser.getId()), authUser.getUsername());
    }

    @Override
    public String doGenerateToken(Map<String, Object> claims, String subject) {
        long now = System.currentTimeMillis();
        // A random jti makes two tokens for the same user differ even within one millisecond,
        // which keeps store keys distinct after a refresh. Expiration is in seconds: 86400 adds
        // 86,400,000 ms, and a negative value yields a token that is already expired.
        return Jwts.builder().setClaims(claims).setSubject(subject).setId(UUID.randomUUID().toString())
                .setIssuedAt(new Date(now)).setExpiration(new Date(now + expiration * 1000)).signWith(key).compact();
    }

    @Override
    public String getToken(HttpServletRequest request) {
        String header = request.getHeader("Authorization");
        return header == null ? null : header.replaceFirst("^Bearer ", "");
    }
}
