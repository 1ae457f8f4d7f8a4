/*
 * Reads and writes user access, attachment download and Excel download log records with QueryDSL
 * over JPA, serving as the LogPersist implementation that LogService calls. Each search joins the
 * log table to the user and menu tables, keeps only rows of the session tenant, applies optional
 * filters taken from the request map, orders newest first and turns each projected DTO into a map.
 * Only the access-log search is paged; it wraps its rows with a total count in a PageImpl. Inserts
 * convert the map to an entity, call prepareForCreate, then save through a Spring Data repository.
 */
package velmetec.log.persist.jpa.core;

import com.querydsl.core.types.Expression;
import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.Projections;
import com.querydsl.jpa.impl.JPAQuery;
import com.querydsl.jpa.impl.JPAQueryFactory;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.DependsOn;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Repository;

import renlanor.log.persist.LogPersist;
import renlanor.mybatis.data.PageRequest;
import renlanor.mybatis.data.Pageable;
import renlanor.mybatis.data.impl.PageImpl;

import velmetec.config.LoggingJpaConfiguration;
import velmetec.log.persist.jpa.core.domain.dto.AttachmentDownloadLogDto;
import velmetec.log.persist.jpa.core.domain.dto.ExcelDownloadLogDto;
import velmetec.log.persist.jpa.core.domain.dto.UserAccessLogDto;
import velmetec.log.persist.jpa.core.domain.entity.AttachmentDownloadLog;
import velmetec.log.persist.jpa.core.domain.entity.ExcelDownloadLog;
import velmetec.log.persist.jpa.core.domain.entity.QAttachmentDownloadLog;
import velmetec.log.persist.jpa.core.domain.entity.QExcelDownloadLog;
import velmetec.log.persist.jpa.core.domain.entity.QUserAccessLog;
import velmetec.log.persist.jpa.core.domain.entity.UserAccessLog;
import velmetec.log.persist.jpa.spring.repository.AttachmentDownloadLogRepository;
import velmetec.log.persist.jpa.spring.repository.ExcelDownloadLogRepository;
import velmetec.log.persist.jpa.spring.repository.UserAccessLogRepository;
import velmetec.spring.jpa.persist.RenlanorPersist;
import velmetec.spring.persist.jpa.core.domain.entity.QMenuEntity;
import velmetec.spring.persist.jpa.core.domain.entity.QUserEntity;

/**
 * Registered under the name "logging-jpaPersist". DependsOn makes the container create the entity
 * manager factory and query factory beans first.
 */
@Repository(LoggingJpaConfiguration.JPA_PERSIST_NAME)
@DependsOn({LoggingJpaConfiguration.ENTITY_MANAGER_FACTORY_NAME, LoggingJpaConfiguration.JPA_QUERY_FACTORY_NAME })
public class LogJpaPersist extends RenlanorPersist implements LogPersist {
    // The qualifier picks the query factory bean by name, so another JPAQueryFactory in the
    // context is not injected by type.
    @Autowired
    @Qualifier(LoggingJpaConfiguration.JPA_QUERY_FACTORY_NAME)
    protected JPAQueryFactory queryFactory;

    // These Spring Data repositories are used only by the insert methods; the searches go through
    // queryFactory.
    @Autowired
    UserAccessLogRepository userAccessLogRepository;

    @Autowired
    AttachmentDownloadLogRepository attachmentDownloadLogRepository;

    @Autowired
    ExcelDownloadLogRepository excelDownloadLogRepository;

    @Override
    public List<Map<String,Object>> findListAccessLog(Map param){
        // Expects a "_page" map holding Integer page, size, start and end. A missing "_page" fails
        // with NullPointerException on the next line, and a non-Integer value fails with
        // ClassCastException on the casts.
        Map pageInfo = (Map) param.get("_page");
        // Of the four values, only getStart and getPageSize drive the query and the total below.
        Pageable pageable = new PageRequest((Integer)pageInfo.get("page"),(Integer)pageInfo.get("size"),(Integer) pageInfo.get("start"),(Integer) pageInfo.get("end"));

        // Projects the listed columns into UserAccessLogDto fields and treats start as a 1-based
        // row number: start 21 with size 10 gives offset 20 and limit 10, which is rows 21 to 30.
        // QueryDSL stores offset and limit in the query metadata, so setting them before the joins
        // still pages the joined, filtered, newest-first result. Both joins are inner, so a log
        // row is left out if it has no user of the session tenant or no menu entry in the session
        // locale's language. Filters are keyed fromCreateDate, toCreateDate, usrId, callClass and
        // callMeth.
        List<Map> resultList = queryFactory.select(Projections.fields(UserAccessLogDto.class,
                        QUserAccessLog.userAccessLog.reqStDttm,
                        QUserAccessLog.userAccessLog.reqCmpldDttm,
                        QUserAccessLog.userAccessLog.menuCd,
                        QMenuEntity.menuEntity.menuNm,
                        QUserAccessLog.userAccessLog.callClass,
                        QUserAccessLog.userAccessLog.callMeth,
                        QUserAccessLog.userAccessLog.usrId,
                        QUserEntity.userEntity.usrNm,
                        QUserAccessLog.userAccessLog.usrTypCcd,
                        QUserAccessLog.userAccessLog.reqrIp)
                )
                .from(QUserAccessLog.userAccessLog)
                .offset((long)pageable.getStart()-1)
                .limit(pageable.getPageSize())
                .join(QUserEntity.userEntity)
                    .on(QUserEntity.userEntity.tenId.eq(this.getSessionTenant())
                            .and(QUserEntity.userEntity.usrId.eq(QUserAccessLog.userAccessLog.usrId)))
                .join(QMenuEntity.menuEntity)
                .on(
                        QMenuEntity.menuEntity.tenId.eq(this.getSessionTenant())
                                .and(QMenuEntity.menuEntity.menuCd.eq(QUserAccessLog.userAccessLog.menuCd)
                                        .and(QMenuEntity.menuEntity.langCcd.eq(this.getSessionLocale().toString()))))
                .where(alwaysTrue(),
                        QUserAccessLog.userAccessLog.tenId.eq(this.getSessionTenant()),
                        ifExistDateAfter(QUserAccessLog.userAccessLog.reqStDttm,param.get("fromCreateDate")),
                        ifExistDateBefore(QUserAccessLog.userAccessLog.reqStDttm,plusDays(param.get("toCreateDate"),1)),
                        ifExistStringLike(QUserAccessLog.userAccessLog.usrId,param.get("usrId")),
                        ifExistStringLike(QUserAccessLog.userAccessLog.callClass,param.get("callClass")),
                        ifExistStringLike(QUserAccessLog.userAccessLog.callMeth,param.get("callMeth"))

                )
                .orderBy(QUserAccessLog.userAccessLog.reqStDttm.desc())
                .fetch()
                .stream()
                .map(dto->{
                    // The two timestamps are written back from the DTO getters. This replaces
                    // whatever convertEntityToMap put under those keys, so the map carries the
                    // DTO's own values for them.
                    Map convertedMap = convertEntityToMap(dto);
                    convertedMap.put("reqStDttm", dto.getReqStDttm());
                    convertedMap.put("reqCmpldDttm", dto.getReqCmpldDttm());
                    return convertedMap;
                }).collect(Collectors.toList());

        // When the page holds fewer rows than the page size, it is the last page: the total is the
        // rows before it plus its own, and no count query runs.
        long resultSize = resultList.size();

        // a full page may have more rows behind it, so count the total
        if(resultSize > 0 && resultSize >= pageable.getPageSize() ) {
            // Repeats the joins and filters of the page query without offset and limit, so the
            // total covers every matching row. Joining on the log row's tenId gives the same rows,
            // because the where clause pins that tenId to the session tenant.
            resultSize = queryFactory.select(QUserAccessLog.userAccessLog.count())
                    .from(QUserAccessLog.userAccessLog)
                    .join(QUserEntity.userEntity)
                    .on(QUserEntity.userEntity.tenId.eq(QUserAccessLog.userAccessLog.tenId)
                            .and(QUserEntity.userEntity.usrId.eq(QUserAccessLog.userAccessLog.usrId)))
                    .join(QMenuEntity.menuEntity)
                    .on(
                            QMenuEntity.menuEntity.tenId.eq(QUserAccessLog.userAccessLog.tenId)
                                    .and(QMenuEntity.menuEntity.menuCd.eq(QUserAccessLog.userAccessLog.menuCd)
                                            .and(QMenuEntity.menuEntity.langCcd.eq(this.getSessionLocale().toString()))))
                    .where(alwaysTrue(),
                            QUserAccessLog.userAccessLog.tenId.eq(this.getSessionTenant()),
                            ifExistDateAfter(QUserAccessLog.userAccessLog.reqStDttm,param.get("fromCreateDate")),
                            ifExistDateBefore(QUserAccessLog.userAccessLog.reqStDttm,plusDays(param.get("toCreateDate"),1)),
                            ifExistStringLike(QUserAccessLog.userAccessLog.usrId,param.get("usrId")),
                            ifExistStringLike(QUserAccessLog.userAccessLog.callClass,param.get("callClass")),
                            ifExistStringLike(QUserAccessLog.userAccessLog.callMeth,param.get("callMeth"))
                    ).fetchOne();
        } else if (resultSize > 0) {
            // Example: start 21, size 10 and 3 rows returned give a total of 3 + 20 = 23. When no
            // rows come back, the total stays 0 whatever the start.
            resultSize += (long)pageable.getStart() - 1;
        }

        // The PageImpl is returned as the List result, carrying the rows, the page request and the
        // computed total.
        return new PageImpl(resultList,pageable,resultSize);
    }

    @Override
    public List<Map<String, Object>> findListAttachmentLog(Map param){


        // Unpaged: returns every matching attachment download row, newest first. User and menu are
        // joined on the log row's own tenant, while the where clause limits rows to the session
        // tenant. The menu language comes from LocaleContextHolder directly rather than
        // getSessionLocale. Filters are keyed fromCreateDate, toCreateDate, usrId and origAthfNm.
        List<Map<String, Object>> resultList = queryFactory.select(Projections.fields(AttachmentDownloadLogDto.class,
                QAttachmentDownloadLog.attachmentDownloadLog.reqDttm,
                QAttachmentDownloadLog.attachmentDownloadLog.menuCd,
                QMenuEntity.menuEntity.menuNm,
                QAttachmentDownloadLog.attachmentDownloadLog.origAthfNm,
                QAttachmentDownloadLog.attachmentDownloadLog.usrId,
                QUserEntity.userEntity.usrNm,
                QAttachmentDownloadLog.attachmentDownloadLog.usrTypCcd,
                QAttachmentDownloadLog.attachmentDownloadLog.reqrIp,
                QAttachmentDownloadLog.attachmentDownloadLog.athfSize
        ))
                .from(QAttachmentDownloadLog.attachmentDownloadLog)
                .join(QUserEntity.userEntity)
                .on(QUserEntity.userEntity.tenId.eq(QAttachmentDownloadLog.attachmentDownloadLog.tenId)
                        .and(QUserEntity.userEntity.usrId.eq(QAttachmentDownloadLog.attachmentDownloadLog.usrId)))
                .join(QMenuEntity.menuEntity)
                .on(
                        QMenuEntity.menuEntity.tenId.eq(QAttachmentDownloadLog.attachmentDownloadLog.tenId)
                                .and(QMenuEntity.menuEntity.menuCd.eq(QAttachmentDownloadLog.attachmentDownloadLog.menuCd)
                                        .and(QMenuEntity.menuEntity.langCcd.eq(LocaleContextHolder.getLocale().toString()))))
                .where(alwaysTrue(),
                        QAttachmentDownloadLog.attachmentDownloadLog.tenId.eq(this.getSessionTenant()),
                        ifExistDateAfter(QAttachmentDownloadLog.attachmentDownloadLog.reqDttm,param.get("fromCreateDate")),
                        ifExistDateBefore(QAttachmentDownloadLog.attachmentDownloadLog.reqDttm,plusDays(param.get("toCreateDate"),1)),
                        ifExistStringLike(QAttachmentDownloadLog.attachmentDownloadLog.usrId,param.get("usrId")),
                        ifExistStringLike(QAttachmentDownloadLog.attachmentDownloadLog.origAthfNm,param.get("origAthfNm"))

                )
                .orderBy(QAttachmentDownloadLog.attachmentDownloadLog.reqDttm.desc())
                .fetch()
                .stream().map(dto->{
                    // Only reqDttm is restored from the DTO getter after the generic conversion.
                    Map<String, Object> convertedMap = convertEntityToMap(dto);
                    convertedMap.put("reqDttm", dto.getReqDttm());
                    return convertedMap;
                }).collect(Collectors.toList());
        return resultList;
    }

    @Override
    public List<Map<String,Object>> findListExportLog(Map param){
        // Same shape as the attachment search, for Excel download rows, with excelFileNm as the
        // file-name filter instead of origAthfNm. There is no paging, so every match is loaded at
        // once.
        List<Map<String,Object>> resultList = queryFactory.select(Projections.fields(ExcelDownloadLogDto.class,
                        QExcelDownloadLog.excelDownloadLog.reqDttm,
                        QExcelDownloadLog.excelDownloadLog.menuCd,
                        QMenuEntity.menuEntity.menuNm,
                        QExcelDownloadLog.excelDownloadLog.excelFileNm,
                        QExcelDownloadLog.excelDownloadLog.usrId,
                        QUserEntity.userEntity.usrNm,
                        QExcelDownloadLog.excelDownloadLog.usrTypCcd,
                        QExcelDownloadLog.excelDownloadLog.reqrIp
                ))
                .from(QExcelDownloadLog.excelDownloadLog)
                .join(QUserEntity.userEntity)
                .on(QUserEntity.userEntity.tenId.eq(QExcelDownloadLog.excelDownloadLog.tenId)
                        .and(QUserEntity.userEntity.usrId.eq(QExcelDownloadLog.excelDownloadLog.usrId)))
                .join(QMenuEntity.menuEntity)
                .on(
                        QMenuEntity.menuEntity.tenId.eq(QExcelDownloadLog.excelDownloadLog.tenId)
                                .and(QMenuEntity.menuEntity.menuCd.eq(QExcelDownloadLog.excelDownloadLog.menuCd)
                                        .and(QMenuEntity.menuEntity.langCcd.eq(LocaleContextHolder.getLocale().toString()))))
                .where(alwaysTrue(),
                        QExcelDownloadLog.excelDownloadLog.tenId.eq(this.getSessionTenant()),
                        ifExistDateAfter(QExcelDownloadLog.excelDownloadLog.reqDttm,param.get("fromCreateDate")),
                        ifExistDateBefore(QExcelDownloadLog.excelDownloadLog.reqDttm,plusDays(param.get("toCreateDate"),1)),
                        ifExistStringLike(QExcelDownloadLog.excelDownloadLog.usrId,param.get("usrId")),
                        ifExistStringLike(QExcelDownloadLog.excelDownloadLog.excelFileNm,param.get("excelFileNm"))

                )
                .orderBy(QExcelDownloadLog.excelDownloadLog.reqDttm.desc())
                .fetch()
                .stream().map(dto->{
                    // As above, reqDttm is put back from its getter after conversion.
                    Map<String, Object> convertedMap = convertEntityToMap(dto);
                    convertedMap.put("reqDttm", dto.getReqDttm());
                    return convertedMap;
                }).collect(Collectors.toList());
        return resultList;
    }

    @Override
    public void insertAccessLog(Map param){
        // The request map is turned into an entity, and prepareForCreate runs before save, so
        // whatever it sets on the entity is persisted with it.
        UserAccessLog userAccessLog = convertMapToEntity(param, UserAccessLog.class);
        userAccessLog.prepareForCreate();
        userAccessLogRepository.save(userAccessLog);
    }

    @Override
    public void insertAttachmentLog(Map param){
        // Same convert, prepare, save order as insertAccessLog, through the attachment repository.
        AttachmentDownloadLog attachmentDownloadLog = convertMapToEntity(param, AttachmentDownloadLog.class);
        attachmentDownloadLog.prepareForCreate();
        attachmentDownloadLogRepository.save(attachmentDownloadLog);
    }

    @Override
    public void insertExportLog(Map param){
        // Same sequence again, stored through the Excel download repository.
        ExcelDownloadLog excelDownloadLog = convertMapToEntity(param, ExcelDownloadLog.class);
        excelDownloadLog.prepareForCreate();
        excelDownloadLogRepository.save(excelDownloadLog);
    }

}
