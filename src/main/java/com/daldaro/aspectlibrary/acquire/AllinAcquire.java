/*
 * Collects tracking data for intercepted calls by reading fields of the target object through
 * reflection and filling a map that starts from Util.buildTrackBody. click is the only method here
 * that submits a record (through BrowseRecordTrackManager.createLogTrack), and it then runs the
 * original method either directly or through invokeAuthority. destroy, jump and browse can update
 * the shared source location held in AspectLibApp, which click and browse read back. touch keeps
 * the press coordinates in instance fields between calls, so one instance must see a gesture's
 * down and up events in order.
 */
package com.daldaro.aspectlibrary.acquire;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.aspectlibrary.annotation.BrowseTrack;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.annotation.SlideTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.aspectlibrary.sync.aspect.BrowseRecordTrackManager;
import com.daldaro.aspectlibrary.util.Util;
import com.daldaro.commlibrary.StringUtils;

import java.lang.reflect.Field;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * 公司追踪信息切面<br />
 */
public class AllinAcquire extends AbstractAcquire {

    private static final String TAG = "AllinAcquire";

    public AllinAcquire() {
    }

    /**
     * check @ClickTrack annotation click event
     *
     * @param joinPoint join point
     * @param checkClick annotation
     * @throws Throwable throw
     */
    @Override
    public void click(ProceedingJoinPoint joinPoint, ClickTrack checkClick) throws Throwable {
        // The map is filled in below but is submitted only when actionId ends up non-empty.
        Map<String, Object> trackParam = Util.buildTrackBody();
        Util.i(TAG, "---- allin aspect start checkClick");

        String methodName = joinPoint.getSignature().getName();
        Integer triggerType = checkClick.triggerType().getCode();
        String tag = checkClick.tag();
        // A valid allinActionId on the annotation takes precedence over the generic actionId; the
        // rule at the actionIdRule check can still replace either.
        String actionId = StringUtils.isValidString(checkClick.allinActionId())? checkClick.allinActionId(): checkClick.actionId();
        Object targetObject = joinPoint.getTarget();
        // With no target object (for example a static method), nothing is recorded and the
        // original method simply runs.
        if (targetObject != null) {
            try {
                MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
                // param field
                Map<String, Field> fieldMap = Util.getField(targetObject.getClass());
                // Argument values of the intercepted method, looked up below by names such as
                // refId, actionIdRule, itemIndex, keyword, params and actionRefId.
                Map<String, Object> params = Util.paramTrackValue(methodSignature, joinPoint.getArgs());
                //源refId
                Field fieldRefId = fieldMap.get("refId");
                // Defaults to an empty string when the page declares no refId field.
                Object fieldRefIdObj = "";
                if (fieldRefId != null) {
                    fieldRefId.setAccessible(true);
                    fieldRefIdObj = fieldRefId.get(targetObject);
                }
                //优先使用运行时参数中的refId，为空时使用页面字段
                Object refId = params.get("refId");
                // Example: argument refId "" with field value 42 records 42; argument refId 7
                // records 7 whatever the field holds.
                trackParam.put("refId", (refId==null || "".equals(refId.toString()))? fieldRefIdObj: refId);
                //ref type
                int annotation_ref_type = checkClick.refType();
                Field fieldRefType = fieldMap.get("refType");
                Object fieldRefTypeObj = "";
                // A positive annotation refType wins; zero or negative falls back to the page
                // field, and with neither the value stays "".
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
                // This msgId value is only the first choice for scenarioPush; a non-empty
                // actionRefId argument replaces it a few lines below.
                trackParam.put("scenarioPush", fieldMsgIdObj);

                //只有TAG设有rule的情况下才从Param中取对应的value
                if (tag.contains("actionIdRule") && params.get("actionIdRule") != null) {
                    actionId = Util.actionIdByRule(checkClick.actionIdRule(),
                            params.get("actionIdRule").toString());
                    Util.i(TAG, "----aspect rule:" + actionId);
                }

                trackParam.put("itemIndex", params.get("itemIndex"));
                trackParam.put("keyword", params.get("keyword"));
                // The argument looked up as "params" is stored under the key "param".
                trackParam.put("param", params.get("params"));
                Object actionRefId = params.get("actionRefId");
                if (actionRefId != null && !"".equals(actionRefId.toString())) {
                    trackParam.put("scenarioPush", actionRefId);
                }
                // Default current page derived from the class name; a non-empty classpath field
                // replaces it.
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
                // A non-empty sourceClasspath field updates the global source location as a side
                // effect, before the record is built.
                if (fieldSourceClassPath != null) {
                    fieldSourceClassPath.setAccessible(true);
                    Object value = fieldSourceClassPath.get(targetObject);
                    if (!Util.isEmpty(value)) {
                        AspectLibApp.setSourceLocation(value.toString());
                    }
                }

                /*
                 * browseType优先取当前页面的pageIndex，否则使用全局browseType
                 */
                trackParam.put("browseType", AspectLibApp.getPageIndex(localClassPath) > 0 ? AspectLibApp.getPageIndex(localClassPath) : AspectLibApp.getBrowseType());
                // desc is written both as opDesc and as triggerName.
                trackParam.put("actionId", actionId);
                trackParam.put("opDesc", checkClick.desc());
                trackParam.put("triggerName", checkClick.desc());
                trackParam.put("triggerType", triggerType);
                Util.i(TAG, "aspect param :------" + localClassPath + "--" + AspectLibApp.getPageIndex(localClassPath) + "\r\n" + trackParam);
                // Without an actionId no record is submitted, but the permission check and the
                // original call below still happen.
                if (!TextUtils.isEmpty(actionId)) {
                    BrowseRecordTrackManager.createLogTrack(trackParam);
                }
                int operateId = checkClick.ao();
                if (operateId == Integer.MIN_VALUE) {
                    joinPoint.proceed(); //未配置权限操作id时直接执行
                }else if (targetObject instanceof InteractInterface) {
                    invokeAuthority(joinPoint, checkClick.as(), operateId, methodName, (InteractInterface) targetObject);
                } else invokeAuthority(joinPoint, checkClick.as(), operateId, methodName, null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                Log.e(TAG, e.getMessage());
            }
        } else {
            joinPoint.proceed();
        }
    }

    /**
     * Coordinates of the last ACTION_DOWN and ACTION_UP, shared across touch calls on this
     * instance and reset to 0 after each up event.
     */
    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;
    @Override
    public void touch(JoinPoint joinPoint) throws Throwable {
        //手势判断
        Map<String, Object> trackParam = Util.buildTrackBody();
        trackParam.put("refId", "0");
        trackParam.put("refType", "0");
        // refId and refType are fixed at "0" for touch, and the method name serves as triggerName.
        trackParam.put("triggerName", joinPoint.getSignature().getName());
        Object targetObject = joinPoint.getTarget();
        if (targetObject != null && targetObject.getClass() != null) {
            String locationClass = Util.location(targetObject.getClass().getName());
            //当前页面
            trackParam.put("srcLocation", locationClass);
            //跳转页面
            trackParam.put("toLocation", locationClass);

            // Only the second argument is inspected, and only when it is a MotionEvent; other
            // calls leave the coordinates untouched.
            if (joinPoint.getArgs() != null && joinPoint.getArgs().length > 1 && (joinPoint.getArgs()[1] instanceof MotionEvent)){
                MotionEvent event = (MotionEvent)joinPoint.getArgs()[1];
                if (event.getAction() == MotionEvent.ACTION_DOWN) { //按下
                    x1 = event.getX();
                    y1 = event.getY();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) { //抬起
                    x2 = event.getX();
                    y2 = event.getY();
                    Util.i("GlobalTouchAspect","上下左右滑动 ACTION_UP==="+x2+":"+x1+"_"+y2+":"+y1);
                    // Example: down at y=400 and up at y=300 gives y1-y2=100>50, so TOUCH_UP.
                    // Vertical checks come first, so a diagonal moving more than 50 px on both
                    // axes counts as vertical. Moves of 50 px or less on both axes leave touchType
                    // 0 and set no triggerType.
                    int touchType = 0;
                    if (y1 - y2 > 50) {
                        Util.i("GlobalTouchAspect","onTouchEvent 向上滑");
                        touchType = Event.TOUCH_UP.getCode();
                    } else if (y2 - y1 > 50) {
                        Util.i("GlobalTouchAspect","onTouchEvent 向下滑");
                        touchType = Event.TOUCH_DOWN.getCode();
                    } else if (x1 - x2 > 50) {
                        Util.i("GlobalTouchAspect","onTouchEvent 向左滑");
                        touchType = Event.TOUCH_LEFT.getCode();
                    } else if (x2 - x1 > 50) {
                        Util.i("GlobalTouchAspect","onTouchEvent 向右滑");
                        touchType = Event.TOUCH_RIGHT.getCode();
                    }
                    if (touchType > 0) {trackParam.put("triggerType", touchType);}
                    // Clearing all four values means an up event without a preceding down is
                    // compared against 0,0.
                    x1 = 0;x2 = 0;y1 = 0;y2 = 0;
                }
            }
        }
    }

    @Override
    public void destroy(JoinPoint joinPoint) {
        // A non-empty classpath field becomes the source location; otherwise the class-derived
        // name is used, but only when it ends with "Activity".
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
                    // Unlike jump, a class name ending with "Fragment" does not update the source
                    // location on destroy.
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
        try {
            Map<String, Object> trackParam = Util.buildTrackBody();
            // Every jump is tagged with the JUMP trigger type and the intercepted method name.
            trackParam.put("triggerType", Event.JUMP.getCode());
            trackParam.put("triggerName", joinPoint.getSignature().getName());
            Object targetObject = joinPoint.getTarget();
            String fieldClassPathObj = "";
            if (targetObject != null) {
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
                // The class-derived name is always used as srcLocation here, but it updates the
                // global source location only when it ends with "Activity" or "Fragment".
                if (Util.isEmpty(fieldClassPathObj)) {
                    fieldClassPathObj = Util.location(targetObject.getClass().getName());
                    if (fieldClassPathObj.endsWith("Activity") || fieldClassPathObj.endsWith("Fragment") ) {
                        AspectLibApp.setSourceLocation(fieldClassPathObj);
                    }
                }
                //源页面
                trackParam.put("srcLocation", fieldClassPathObj);
                //目标页面
                if (joinPoint.getArgs() != null && joinPoint.getArgs().length > 0) {
                    Util.i("GlobalTouchAspect","页面跳转==="+joinPoint.getArgs()[0]);
                    // For an Intent the target comes from its component class through location2;
                    // with one argument the extras become param, with two the second argument's
                    // text does.
                    if (joinPoint.getArgs()[0] instanceof Intent){
                        Intent intent = (Intent)joinPoint.getArgs()[0];
                        if (intent.getComponent()!=null){
                            trackParam.put("toLocation", Util.location2(intent.getComponent().getClassName()));
                        }
                        if (joinPoint.getArgs().length==1){
                            String params = "";
                            if (intent.getExtras() != null)
                                params = intent.getExtras().toString();
                            trackParam.put("param", params);
                        }else if (joinPoint.getArgs().length==2){
                            String params = "";
                            if (joinPoint.getArgs()[1] != null)
                                params = joinPoint.getArgs()[1].toString();
                            trackParam.put("param", params);
                        }
                    }else {
                        // For any other first argument its text is treated as the target class
                        // name; a second argument is kept as param only when it is a Bundle,
                        // otherwise param is "".
                        trackParam.put("toLocation", Util.location(joinPoint.getArgs()[0].toString()));
                        if (joinPoint.getArgs().length==2){
                            String params = "";
                            if (joinPoint.getArgs()[1] != null && joinPoint.getArgs()[1] instanceof Bundle)
                                params = joinPoint.getArgs()[1].toString();
                            trackParam.put("param", params);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void slide(JoinPoint joinPoint, SlideTrack checkSlide) {
        // Source and target location are both the current class; the arguments go through
        // Util.getParams into param.
        Map<String, Object> trackParam = Util.buildTrackBody();
        trackParam.put("triggerType", checkSlide.triggerType().getCode());
        Object targetObject = joinPoint.getTarget();
        if (targetObject != null) {
            String localClassPath = Util.location(targetObject.getClass().getName());
            //源页面
            trackParam.put("srcLocation", localClassPath);
            //跳转页面
            trackParam.put("toLocation", localClassPath);
            trackParam.put("triggerName", joinPoint.getSignature().getName());
            trackParam.put("param", Util.getParams(joinPoint.getArgs()));
        }

    }

    @Override
    public void browse(JoinPoint joinPoint, BrowseTrack checkBrowse) {
        // Unlike click, refId comes only from the page field and never from runtime arguments.
        Map<String, Object> trackParam = Util.buildTrackBody();
        try {
            trackParam.put("triggerType", checkBrowse.triggerType().getCode());
            trackParam.put("triggerName", joinPoint.getSignature().getName());
            Object targetObject = joinPoint.getTarget();
            if (targetObject != null) {
                Map<String, Field> fieldMap = Util.getField(targetObject.getClass());
                //源refId
                Field fieldRefId = fieldMap.get("refId");
                Object fieldRefIdObj = "";
                if (fieldRefId != null) {
                    fieldRefId.setAccessible(true);
                    fieldRefIdObj = fieldRefId.get(targetObject);
                }
                trackParam.put("refId", fieldRefIdObj);
                //ref type，注解优先
                int annotation_ref_type = checkBrowse.refType();
                Field fieldRefType = fieldMap.get("refType");
                Object fieldRefTypeObj = "";
                // Same priority as click: a positive annotation refType wins over the page field.
                if (annotation_ref_type > 0) {
                    fieldRefTypeObj = annotation_ref_type;
                }else if (fieldRefType != null) {
                    fieldRefType.setAccessible(true);
                    fieldRefTypeObj = fieldRefType.get(targetObject);
                }
                trackParam.put("refType", fieldRefTypeObj);
                //跳转页面
                String locationClass = Util.location(targetObject.getClass().getName());

                //当前页面
                Field fieldClassPath = fieldMap.get("classpath");
                if (fieldClassPath != null) {
                    fieldClassPath.setAccessible(true); //优先使用页面的classpath字段，否则使用类名
                    Object fieldClassPathObj = fieldClassPath.get(targetObject);
                    if (fieldClassPathObj != null && !"".equals(fieldClassPathObj.toString())) {
                        locationClass = fieldClassPathObj.toString();
                    }
                }
                // The current page, from a non-empty classpath field or else from the class name,
                // is recorded as the target location.
                trackParam.put("toLocation", locationClass);
                //上级页面
                Field fieldSourceClassPath = fieldMap.get("sourceClasspath");
                if (fieldSourceClassPath != null) {
                    fieldSourceClassPath.setAccessible(true);
                    Object value = fieldSourceClassPath.get(targetObject);
                    if (!Util.isEmpty(value)) {
                        // This update happens before srcLocation is read below, so a page's own
                        // non-empty sourceClasspath becomes its recorded source.
                        AspectLibApp.setSourceLocation(value.toString(), false);
                    }
                }
                // Reads the shared source location, which may have been set by an earlier jump or
                // destroy on another page.
                trackParam.put("srcLocation", AspectLibApp.getSourceLocation());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
