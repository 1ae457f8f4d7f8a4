/*
 * Stand-in for the product's sign-in service: two in-memory users, admin/admin (ROLE_ADMIN) and
 * user/user (ROLE_USER), of tenant T1. Not the real service.
 */
package velmetec.stub;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.core.authority.AuthorityUtils;
import org.springframework.security.core.userdetails.User;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;

import renlanor.log.web.ILogAuth;

@Configuration
public class SignInStandIn {

    @Bean
    public UserDetailsService userDetailsService() {
        return username -> {
            switch (username) {
            case "admin":
                return new LogUser(username, "ROLE_ADMIN");
            case "user":
                return new LogUser(username, "ROLE_USER");
            default:
                throw new UsernameNotFoundException(username);
            }
        };
    }

    /**
     * The signed-in user as the log module reads it. The password is the user name.
     */
    public static class LogUser extends User implements ILogAuth {
        private static final long serialVersionUID = 1L;

        private final String usercls;

        public LogUser(String username, String role) {
            super(username, "{noop}" + username, AuthorityUtils.createAuthorityList(role));
            this.usercls = role.substring("ROLE_".length());
        }

        @Override
        public String getTenancy() {
            return "T1";
        }

        @Override
        public String getCompany() {
            return "C100";
        }

        @Override
        public String getUsercls() {
            return usercls;
        }
    }
}
