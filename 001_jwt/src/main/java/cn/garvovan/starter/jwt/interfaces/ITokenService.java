/*
 * Contract for turning an authenticated user into a JWT and back: building tokens from claims and
 * subject, taking one from a request, and reading its claims, user and expiry.
 */
package cn.garvovan.starter.jwt.interfaces;

import cn.structured.security.entity.StructureAuthUser;

import io.jsonwebtoken.Claims;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public interface ITokenService {

    StructureAuthUser getUserInfoFromToken(String token);

    Claims getAllClaimsFromToken(String token);

    Boolean isTokenExpired(String token);

    String generateToken(StructureAuthUser authUser);

    String doGenerateToken(Map<String, Object> claims, String subject);

    String getToken(HttpServletRequest request);

}
