/*
 * Builds the web filter chain and the object that method-security expressions are checked against.
 * The expression handler makes one LogSecurityExpressionRoot for each secured call. It gives that
 * root the address list from security.allowIps. It also copies in the handler's permission
 * evaluator, role hierarchy and role prefix, so the custom root handles hasRole and permission
 * checks as the default root does. Its setters take the filter, return and target objects that
 * Spring Security supplies while it evaluates an expression.
 */
package velmetec.config;

import java.util.List;

import org.aopalliance.intercept.MethodInvocation;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.access.expression.SecurityExpressionRoot;
import org.springframework.security.access.expression.method.DefaultMethodSecurityExpressionHandler;
import org.springframework.security.access.expression.method.MethodSecurityExpressionHandler;
import org.springframework.security.access.expression.method.MethodSecurityExpressionOperations;
import org.springframework.security.authentication.AuthenticationTrustResolverImpl;
import org.springframework.security.config.annotation.method.configuration.EnableMethodSecurity;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.core.Authentication;
import org.springframework.security.web.SecurityFilterChain;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Every request is signed in, by HTTP Basic or the login form; the session keeps the security
 * context. The @PreAuthorize rules may call isRoleAdmin() and isAllowIp().
 */
@Configuration
@EnableMethodSecurity
public class LoggingSecurityConfiguration {

    @Bean
    public SecurityFilterChain securityFilterChain(HttpSecurity http) throws Exception {
        // CSRF is off, so POST requests with only Basic credentials, such as the JSON log queries
        // the tests send, pass without a token.
        http.authorizeRequests().anyRequest().authenticated()
                .and().httpBasic()
                .and().formLogin()
                .and().csrf().disable();
        return http.build();
    }

    /**
     * Static, so the handler can be built without an instance of this configuration. The default
     * value lists the IPv4 and IPv6 loopback addresses, and Spring splits the comma-separated
     * setting into the list.
     */
    @Bean
    public static MethodSecurityExpressionHandler methodSecurityExpressionHandler(
            @Value("${security.allowIps:127.0.0.1,0:0:0:0:0:0:0:1}") List<String> allowIps) {
        return new DefaultMethodSecurityExpressionHandler() {
            @Override
            protected MethodSecurityExpressionOperations createSecurityExpressionRoot(Authentication authentication, MethodInvocation invocation) {
                // Replaces the default root. The steps below give it what the default handler
                // would give its own root.
                LogSecurityExpressionRoot root = new LogSecurityExpressionRoot(authentication, allowIps);
                // Lets expressions refer to the bean whose method is being called.
                root.setThis(invocation.getThis());
                root.setPermissionEvaluator(getPermissionEvaluator());
                // Decides the anonymous and remember-me checks such as isAnonymous() and
                // isFullyAuthenticated().
                root.setTrustResolver(new AuthenticationTrustResolverImpl());
                root.setRoleHierarchy(getRoleHierarchy());
                root.setDefaultRolePrefix(getDefaultRolePrefix());
                return root;
            }
        };
    }

    /**
     * The method-security expression root with the rules of the log queries.
     */
    public static class LogSecurityExpressionRoot extends SecurityExpressionRoot implements MethodSecurityExpressionOperations {

        /**
         * The same list goes to every root, and the roots only read it.
         */
        private final List<String> allowIps;
        private Object filterObject;
        private Object returnObject;
        private Object target;

        public LogSecurityExpressionRoot(Authentication authentication, List<String> allowIps) {
            super(authentication);
            this.allowIps = allowIps;
        }

        public boolean isRoleAdmin() {
            // hasRole adds the handler's role prefix. With the usual ROLE_ prefix, this matches
            // the authority ROLE_ADMIN.
            return hasRole("ADMIN");
        }

        /**
         * @return whether the request's remote address is in the setting security.allowIps
         */
        public boolean isAllowIp() {
            // Reads the request bound to the current thread, so it throws IllegalStateException if
            // a secured method runs outside a request. The match is exact string equality, so
            // 0:0:0:0:0:0:0:1 matches but ::1 does not.
            return allowIps.contains(((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes())
                    .getRequest().getRemoteAddr());
        }

        @Override
        public void setFilterObject(Object filterObject) {
            this.filterObject = filterObject;
        }

        @Override
        public Object getFilterObject() {
            return filterObject;
        }

        @Override
        public void setReturnObject(Object returnObject) {
            this.returnObject = returnObject;
        }

        @Override
        public Object getReturnObject() {
            return returnObject;
        }

        /**
         * Package-private; only the handler above sets it, right after the root is built.
         */
        void setThis(Object target) {
            this.target = target;
        }

        @Override
        public Object getThis() {
            return target;
        }
    }
}
