/*
 * Records click events described by a ClickTrack annotation, then lets the intercepted method run,
 * either directly or through invokeAuthority. In click, values come from three places: fields of
 * the target object looked up by name through reflection, call arguments gathered by
 * Util.paramTrackValue, and the annotation itself. They are merged into the map from
 * Util.buildTrackBody and passed to BrowseRecordTrackManager.createLogTrack. destroy and jump only
 * update the source location held by AspectLibApp, which click also sets from a sourceClasspath
 * field. slide, browse and touch do nothing.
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

public class TocuredtAcquire extends AbstractAcquire {

    private static final String TAG = "TocuredtAcquire";

    /**
     * Tracking runs before the intercepted method, so the record exists even if the method later
     * throws. An ao of Integer.MIN_VALUE means a direct proceed; any other value routes the call
     * through invokeAuthority. If collecting the data throws, the error is printed and swallowed,
     * and the intercepted method is then not run at all.
     */
    @Override
    public void click(ProceedingJoinPoint joinPoint, ClickTrack clickTrack) throws Throwable {
        final Map<String, Object> mapModel = Util.buildTrackBody();
        Util.i(TAG,"----Tocuredt aspect checkClick:");
        MethodSignature signature = (MethodSignature)joinPoint.getSignature();
        String methodName = signature.getName();
        Integer triggerType = clickTrack.triggerType().getCode();
        int ao = clickTrack.ao();

        String tag = clickTrack.tag();
        String actionId;

        // allinActionId wins whenever it is a valid string; otherwise the generic actionId
        // attribute is used. Either one may still be replaced by the actionIdRule step below.
        if (StringUtils.isValidString(clickTrack.allinActionId())){
            actionId = clickTrack.allinActionId();
        }else {
            actionId = clickTrack.actionId();
        }

        Object object = joinPoint.getTarget();
        // With no target object, tracking is skipped and the method proceeds directly.
        if (object != null) {
            // Set just before invocation, so the catch block can tell a tracking failure from an
            // exception thrown by the method or by invokeAuthority.
            boolean invoked = false;
            try {
                Class<?> rootClass = object.getClass();
                // Fields are looked up by name in this map; a name the target class lacks yields
                // null, and the matching default below is kept.
                Map<String, Field> fieldMap = Util.getField(rootClass);

                Map<String, Object> tagMap = Util.paramTrackValue(signature,joinPoint.getArgs());

                // refId
                Object refId = "";
                // Without a refId field the record gets an empty string; with one, the field's
                // current value is stored as is, including null.
                Field fieldRefId = fieldMap.get("refId");
                if (fieldRefId != null) {
                    fieldRefId.setAccessible(true);
                    refId = fieldRefId.get(object);
                }
                mapModel.put("refId",refId);

                // refType：注解值优先，其次取字段值
                Object refTypeValue = "";
                int refTypeAnnotation = clickTrack.refType();
                Field fielRefType = fieldMap.get("refType");
                // Only a positive annotation value counts: refType = 3 stores 3 even when the
                // field exists, while the default 0 falls through to the field, and without the
                // field the empty string stays.
                if (refTypeAnnotation > 0) {
                    refTypeValue = refTypeAnnotation;
                } else {
                    if (fielRefType != null) {
                        fielRefType.setAccessible(true);
                        refTypeValue = fielRefType.get(object);
                    }
                }
                mapModel.put("refType",refTypeValue);

                //推送文案id
                Object pushMessageId = "";
                Field pushMessageIdField = fieldMap.get("msgId");
                if (pushMessageIdField != null) {
                    pushMessageIdField.setAccessible(true);
                    pushMessageId = pushMessageIdField.get(object);
                }
                // The msgId value is stored under the scenarioPush key and may be overwritten by
                // the actionRefId argument further down.
                mapModel.put("scenarioPush",pushMessageId);

                //如果tag包含actionIdRule，按规则动态生成actionId
                if (tag.contains("actionIdRule") && tagMap.get("actionIdRule") != null){
                    // A tag that mentions actionIdRule uses the actionIdRule argument value;
                    // without one, the actionId chosen above is kept.
                    actionId = Util.actionIdByRule(clickTrack.actionIdRule(),tagMap.get("actionIdRule").toString());
                    Util.i(TAG,"----aspect rule:" + actionId);
                }

                // Missing argument entries put null under itemIndex, keyword and param; the params
                // argument is stored under the singular key param.
                Object selectIndex = tagMap.get("itemIndex");
                Object keyWord = tagMap.get("keyword");

                Object params = tagMap.get("params");
                mapModel.put("itemIndex",selectIndex);
                mapModel.put("keyword",keyWord);
                mapModel.put("param",params);

                // A non-empty actionRefId replaces the scenarioPush value read from the msgId
                // field.
                Object pushMessageIdValue = tagMap.get("actionRefId");
                if (!Util.isEmpty(pushMessageIdValue)) {
                    mapModel.put("scenarioPush",pushMessageIdValue);
                }

                // 当前页面位置，classpath字段优先
                String curLocation = Util.location(object.getClass().getName());
                Field fieldClassPath = fieldMap.get("classpath");
                if (fieldClassPath != null) {
                    fieldClassPath.setAccessible(true);
                    Object value = fieldClassPath.get(object);
                    if (value != null && !"".equals(value.toString())) {
                        curLocation = value.toString();
                    }
                }

                // A non-empty sourceClasspath field updates AspectLibApp's source location as a
                // side effect of the click.
                Field sourceLocationField = fieldMap.get("sourceClasspath");
                if (sourceLocationField != null) {
                    sourceLocationField.setAccessible(true);
                    Object value = sourceLocationField.get(object);
                    if (!Util.isEmpty(value)) {
                        AspectLibApp.setSourceLocation(value.toString());
                    }
                }

                // Uses the page index registered for curLocation when it is positive, otherwise
                // AspectLibApp.getBrowseType(); an index of 0, for example, falls back to the
                // browse type.
                Object pageIndex = (AspectLibApp.getPageIndex(curLocation) > 0) ? AspectLibApp.getPageIndex(curLocation) : AspectLibApp.getBrowseType();
                mapModel.put("browseType", pageIndex);
                mapModel.put("actionId",actionId);
                mapModel.put("opDesc",clickTrack.desc());
                mapModel.put("triggerName",clickTrack.desc());
                mapModel.put("triggerType",triggerType);
                Util.i(TAG,"aspect param :------" + curLocation + "--" + AspectLibApp.getPageIndex(curLocation) + "\r\n" + mapModel);
                // An empty actionId suppresses only the log record; the intercepted method still
                // runs below.
                if (!TextUtils.isEmpty(actionId)){
                    BrowseRecordTrackManager.createLogTrack(mapModel);
                }

                invoked = true;
                if (ao == Integer.MIN_VALUE) {
                    joinPoint.proceed();
                } else {
                    // The target is passed to invokeAuthority as an InteractInterface when it
                    // implements one; otherwise null is passed.
                    if (object instanceof InteractInterface){
                        invokeAuthority(joinPoint,clickTrack.as(), ao, methodName,(InteractInterface) object);
                    }else {
                        invokeAuthority(joinPoint, clickTrack.as(), ao,  methodName,null);
                    }
                }
            } catch (Exception e) {
                // Exceptions thrown once the method is invoked propagate to the caller, as do
                // Errors.
                if (invoked) {
                    throw e;
                }
                // Reached only for failures before invocation, in which case the intercepted
                // method is skipped.
                e.printStackTrace();
            }
        } else {
            // A null target, as AspectJ reports for static methods, skips all tracking.
            joinPoint.proceed();
        }
    }

    /**
     * Empty: slide, browse and touch events produce no record in this class.
     */
    @Override
    public void slide(JoinPoint joinPoint, SlideTrack slideTrack) {

    }

    @Override
    public void browse(JoinPoint joinPoint, BrowseTrack browseTrack) {

    }

    @Override
    public void touch(JoinPoint joinPoint) throws Throwable {

    }

    /**
     * When a non-empty classpath field is present, it becomes the source location. Otherwise the
     * class-derived location is used only if it ends with "Activity", so a location ending in
     * "Fragment" leaves the previous source location unchanged. Reflection errors are printed and
     * ignored.
     */
    @Override
    public void destroy(JoinPoint joinPoint) {
        Object object = joinPoint.getTarget();
        if (object != null) {
            try {
                Class<?> rootClass = object.getClass();
                Map<String, Field> fieldMap = Util.getField(rootClass);

                // classpath
                Field fieldClassPath = fieldMap.get("classpath");
                String value = "";
                if (fieldClassPath != null) {
                    fieldClassPath.setAccessible(true);
                    Object o = fieldClassPath.get(object);
                    if (!Util.isEmpty(o)) {
                        value = o.toString();
                        AspectLibApp.setSourceLocation(value);
                    }
                }

                if (Util.isEmpty(value)) {
                    String curLocation = Util.location(object.getClass().getName());

                    if (curLocation.endsWith("Activity")) {
                        AspectLibApp.setSourceLocation(curLocation);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same steps as destroy, except the class-derived fallback also accepts locations ending in
     * "Fragment".
     */
    @Override
    public void jump(JoinPoint joinPoint) {
        Object object = joinPoint.getTarget();
        if (object != null) {
            try {
                Class<?> rootClass = object.getClass();
                Map<String, Field> fieldMap = Util.getField(rootClass);

                // classpath
                Field fieldClassPath = fieldMap.get("classpath");
                String value = "";
                if (fieldClassPath != null) {
                    fieldClassPath.setAccessible(true);
                    Object o = fieldClassPath.get(object);
                    if (!Util.isEmpty(o)) {
                        value = o.toString();
                        AspectLibApp.setSourceLocation(value);
                    }
                }

                if (Util.isEmpty(value)) {
                    String curLocation = Util.location(object.getClass().getName());

                    if (curLocation.endsWith("Activity") || curLocation.endsWith("Fragment")) {
                        AspectLibApp.setSourceLocation(curLocation);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



}
