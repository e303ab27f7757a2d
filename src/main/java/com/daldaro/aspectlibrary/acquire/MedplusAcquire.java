/*
 * Medplus variant of the tracking hooks, in which only click, destroy and jump do any work. click
 * reads the target's fields by reflection much as AllinAcquire does, but it prefers medActionId
 * and takes refId only from the page field. It submits a record only when an action id results,
 * then runs the original method directly or through invokeAuthority. destroy and jump only update
 * the shared source location in AspectLibApp and build no record. touch, slide and browse are
 * empty, so those join points record nothing here.
 */
package com.daldaro.aspectlibrary.acquire;

import android.text.TextUtils;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.aspectlibrary.annotation.BrowseTrack;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.annotation.SlideTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.aspectlibrary.sync.aspect.BrowseRecordTrackManager;
import com.daldaro.aspectlibrary.util.Util;
import com.daldaro.commlibrary.StringUtils;

import java.lang.reflect.Field;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;

public class MedplusAcquire extends AbstractAcquire {

    private static final String TAG = "MedplusAcquire";
    public MedplusAcquire() { }

    @Override
    public void click(ProceedingJoinPoint joinPoint, ClickTrack checkClick) throws Throwable {
        // The map is submitted only if the final actionId is non-empty.
        Map<String, Object> trackParam = Util.buildTrackBody();
        Util.i(TAG, "---- medplus aspect checkClick:");

        String methodName = joinPoint.getSignature().getName();
        Integer triggerType = checkClick.triggerType().getCode();
        String tag = checkClick.tag();
        // A valid medActionId takes precedence over the generic actionId; an actionIdRule can
        // still replace either.
        String actionId = StringUtils.isValidString(checkClick.medActionId())? checkClick.medActionId(): checkClick.actionId();
        Object targetObject = joinPoint.getTarget();
        // With no target object, nothing is recorded and the original method runs directly.
        if (targetObject != null) {
            try {
                MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
                // param field
                Map<String, Field> fieldMap = Util.getField(targetObject.getClass());
                Map<String, Object> params = Util.paramTrackValue(methodSignature, joinPoint.getArgs());
                //源refId
                Field fieldRefId = fieldMap.get("refId");
                Object fieldRefIdObj = "";
                if (fieldRefId != null) {
                    fieldRefId.setAccessible(true);
                    fieldRefIdObj = fieldRefId.get(targetObject);
                }
                // refId here comes only from the page field; an argument named refId is ignored,
                // unlike the Allin variant.
                trackParam.put("refId", fieldRefIdObj);
                //ref type，注解的优先级比field高
                int annotation_ref_type = checkClick.refType();
                Field fieldRefType = fieldMap.get("refType");
                Object fieldRefTypeObj = "";
                // A positive annotation refType wins; otherwise the page field is used, and with
                // neither the value is "".
                if (annotation_ref_type > 0) {
                    fieldRefTypeObj = annotation_ref_type;
                }else if (fieldRefType != null) {
                    fieldRefType.setAccessible(true);
                    fieldRefTypeObj = fieldRefType.get(targetObject);
                }
                trackParam.put("refType", fieldRefTypeObj);

                //scenarioPush
                Field fieldMsgId = fieldMap.get("msgId");
                Object fieldMsgIdObj = "";
                if (fieldMsgId != null) {
                    fieldMsgId.setAccessible(true);
                    fieldMsgIdObj = fieldMsgId.get(targetObject);
                }
                // The msgId value is replaced below by a non-empty actionRefId argument; just
                // before that, a tag containing "actionIdRule" together with a matching argument
                // recomputes actionId.
                trackParam.put("scenarioPush", fieldMsgIdObj);
                //只有TAG设有rule的情况下才从Param中取对应的value
                if (tag.contains("actionIdRule") && params.get("actionIdRule") != null)
                    actionId = Util.actionIdByRule(checkClick.actionIdRule(), params.get("actionIdRule").toString());

                trackParam.put("itemIndex", params.get("itemIndex"));
                trackParam.put("keyword", params.get("keyword"));
                trackParam.put("param", params.get("params"));
                Object actionRefId = params.get("actionRefId");
                if (actionRefId != null && !"".equals(actionRefId.toString())) {
                    trackParam.put("scenarioPush", actionRefId);
                }
                // Default current page from the class name; a non-empty classpath field replaces
                // it.
                String localClassPath = Util.location(targetObject.getClass().getName());

                //当前页面
                Field fieldClassPath = fieldMap.get("classpath");
                if (fieldClassPath != null) {
                    fieldClassPath.setAccessible(true); //优先使用页面的classpath字段，否则使用类名
                    Object fieldClassPathObj = fieldClassPath.get(targetObject);
                    if (fieldClassPathObj != null && !"".equals(fieldClassPathObj.toString())) {
                        localClassPath = fieldClassPathObj.toString();
                    }
                }
                //上级页面
                Field fieldSourceClassPath = fieldMap.get("sourceClasspath");
                if (fieldSourceClassPath != null) {
                    fieldSourceClassPath.setAccessible(true);
                    Object value = fieldSourceClassPath.get(targetObject);
                    // A non-empty sourceClasspath field updates the global source location as a
                    // side effect of the click.
                    if (!Util.isEmpty(value)) {
                        AspectLibApp.setSourceLocation(value.toString());
                    }
                }

                /*
                 * browseType优先取当前页面的pageIndex，否则使用全局browseType
                 */
                trackParam.put("browseType", AspectLibApp.getPageIndex(localClassPath) > 0 ? AspectLibApp.getPageIndex(localClassPath) : AspectLibApp.getBrowseType());
                trackParam.put("triggerName", checkClick.desc());
                trackParam.put("triggerType", triggerType);
                trackParam.put("actionId", actionId);
                trackParam.put("opDesc", checkClick.desc());
                Util.i(TAG, "aspect param :------" + localClassPath + "--" + AspectLibApp.getPageIndex(localClassPath) + "\r\n" + trackParam);
                // Clicks without an actionId are not recorded, but the permission check and
                // original call still follow.
                if (!TextUtils.isEmpty(actionId))
                    BrowseRecordTrackManager.createLogTrack(trackParam);

                int operateId = checkClick.ao();
                // Integer.MIN_VALUE in ao means no permission check; otherwise a
                // non-InteractInterface target is passed to invokeAuthority as null.
                if (operateId == Integer.MIN_VALUE) {
                    joinPoint.proceed(); //未配置权限操作id时直接执行
                }else if (targetObject instanceof InteractInterface) {
                    invokeAuthority(joinPoint, checkClick.as(), operateId, methodName, (InteractInterface) targetObject);
                } else invokeAuthority(joinPoint, checkClick.as(), operateId, methodName, null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else {
            joinPoint.proceed();
        }
    }

    /**
     * Touch gestures produce no record in this variant.
     */
    @Override
    public void touch(JoinPoint joinPoint) throws Throwable {
        //空实现
    }

    /**
     * Slide events produce no record in this variant.
     */
    @Override
    public void slide(JoinPoint joinPoint, SlideTrack checkSlide) {
        //空实现
    }

    @Override
    public void destroy(JoinPoint joinPoint) {
        // A non-empty classpath field becomes the source location; otherwise the class-derived
        // name is used only when it ends with "Activity".
        Object targetObject = joinPoint.getTarget();
        String fieldClassPathObj = "";
        if (targetObject != null) {
            try {
                Map<String, Field> fieldMap = Util.getField(targetObject.getClass());
                Field fieldClassPath = fieldMap.get("classpath");
                if (fieldClassPath != null) {
                    fieldClassPath.setAccessible(true);
                    Object value = fieldClassPath.get(targetObject);
                    if (!Util.isEmpty(value)) {
                        fieldClassPathObj = value.toString();
                        AspectLibApp.setSourceLocation(fieldClassPathObj);
                    }
                }
                if (Util.isEmpty(fieldClassPathObj)) {
                    String localClassPath = Util.location(targetObject.getClass().getName());
                    // Fragment class names are not used as the source location on destroy.
                    if (localClassPath.endsWith("Activity") ) { //结束不需要判断是Fragment
                        AspectLibApp.setSourceLocation(localClassPath);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void jump(JoinPoint joinPoint) {
        // Unlike the Allin variant, jump only updates the source location, from the classpath
        // field or from a class name ending with "Activity" or "Fragment", and builds no record.
        Object targetObject = joinPoint.getTarget();
        String fieldClassPathObj = "";
        if (targetObject != null) {
            try {
                Map<String, Field> fieldMap = Util.getField(targetObject.getClass());
                Field fieldClassPath = fieldMap.get("classpath");
                if (fieldClassPath != null) {
                    fieldClassPath.setAccessible(true);
                    Object value = fieldClassPath.get(targetObject);
                    if (!Util.isEmpty(value)) {
                        fieldClassPathObj = value.toString();
                        AspectLibApp.setSourceLocation(fieldClassPathObj);
                    }
                }
                if (Util.isEmpty(fieldClassPathObj)) {
                    String localClassPath = Util.location(targetObject.getClass().getName());
                    if (localClassPath.endsWith("Activity") || localClassPath.endsWith("Fragment")) {
                        AspectLibApp.setSourceLocation(localClassPath);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Page views produce no record in this variant.
     */
    @Override
    public void browse(JoinPoint joinPoint, BrowseTrack browseTrack) {
        //空实现
    }

}
