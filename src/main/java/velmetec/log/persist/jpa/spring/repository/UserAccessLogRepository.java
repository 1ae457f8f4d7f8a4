package velmetec.log.persist.jpa.spring.repository;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

import velmetec.log.persist.jpa.core.domain.entity.UserAccessLog;
import velmetec.log.persist.jpa.core.domain.entity.key.UserAccessLog_PK;

public interface UserAccessLogRepository extends JpaRepository<UserAccessLog, UserAccessLog_PK> {

    /**
     * Overrides findAll with no entity graph: UserAccessLog holds the user and menu codes, not
     * associations, so there is nothing to fetch with it.
     */
    @Override
    List<UserAccessLog> findAll();

}
