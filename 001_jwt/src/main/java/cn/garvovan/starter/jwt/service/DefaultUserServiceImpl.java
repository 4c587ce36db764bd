/*
 * Gives Spring Security a single user taken from the configured SecurityProperties user, so a
 * lookup succeeds only for that name and yields its password and roles.
 */
package cn.garvovan.starter.jwt.service;

import cn.garvovan.starter.jwt.enums.LoginErrCodeEnum;

import org.springframework.boot.autoconfigure.security.SecurityProperties;
import org.springframework.security.core.userdetails.User;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;

public class DefaultUserServiceImpl implements UserDetailsService {

    private final SecurityProperties.User user;

    public DefaultUserServiceImpl(SecurityProperties.User user) {
        this.user = user;
    }

    @Override
    public UserDetails loadUserByUsername(String username) throws UsernameNotFoundException {
        // The case-sensitive match means any other name fails with the username-or-password error
        // message.
        if (!user.getName().equals(username)) {
            throw new UsernameNotFoundException(LoginErrCodeEnum.USER_PASSWORD_ERR.getMsg());
        }
        // The {noop} prefix makes Spring's delegating password encoder compare the configured
        // password as plain text.
        return User.withUsername(username).password("{noop}" + user.getPassword())
                .roles(user.getRoles().toArray(new String[0])).build();
    }

}
