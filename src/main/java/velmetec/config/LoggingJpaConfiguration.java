/*
 * Enables Spring Data JPA repositories in the log repository package and wires them to the entity
 * manager factory bean named by ENTITY_MANAGER_FACTORY_NAME. It also defines the bean-name
 * constants that LogJpaPersist uses for its own name, its qualifier and its dependencies.
 */
package velmetec.config;

import org.springframework.context.annotation.Configuration;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;

import velmetec.config.core.RenlanorJpaConfiguration;

@Configuration
@EnableJpaRepositories(
        basePackages = "velmetec.log.persist.jpa.spring.repository",
        entityManagerFactoryRef = LoggingJpaConfiguration.ENTITY_MANAGER_FACTORY_NAME
)
public class LoggingJpaConfiguration extends RenlanorJpaConfiguration {
    public static final String MODULE_NAME = "logging-";
    public static final String JPA_PERSIST_NAME = MODULE_NAME + "jpaPersist";
    public static final String JPA_PERSISTENCE_UNIT_NAME = "renlanor";
    public static final String ENTITY_MANAGER_FACTORY_NAME = "entityManagerFactory";
    public static final String JPA_QUERY_FACTORY_NAME = "jpaQueryFactory";


}
