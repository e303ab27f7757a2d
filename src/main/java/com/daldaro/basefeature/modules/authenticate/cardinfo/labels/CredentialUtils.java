/*
 * Static helpers for lists of Credential records, each matched by a type number and a position
 * number, where positions 1 and 2 select the two sides of one card. They find, remove, filter and
 * count records, sort them into a fixed display order, map type numbers to names and build string
 * keys, and look up entries of a key-to-state map by key type. Two more load remote or local
 * images into an ImageView through Glide with shared placeholders. Loops call getters on each
 * element, so list elements must be non-null except where nulls are skipped.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo.labels;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.CommonUtils;
import com.daldaro.basefeature.common.utils.ViewUtils;
import com.daldaro.basefeature.modules.authenticate.cardinfo.group.CardInfoItemKey;
import com.daldaro.basefeature.modules.authenticate.cardinfo.samples.CardInfoItemState;
import com.daldaro.basefeature.modules.entity.Credential;
import com.daldaro.commlibrary.CollectionUtil;
import com.daldaro.commlibrary.e.ImageLoader2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CredentialUtils {

    /**
     * 查找证件资料
     *
     * @param attType     证件类型
     * @param attPosition 上下或正反面
     * @param sources     证件资料来源集合
     * @return 匹配的证件资料，未找到时为 null
     */
    @Nullable
    public static Credential findCredential(int attType,
                                            @IntRange(from = 1L) int attPosition,
                                            List<Credential> sources) {
        // Scans in list order and returns the first match, so later duplicates are never returned,
        // unlike findLastCredential.
        if (!CollectionUtil.isEmpty(sources)) {
            for (Credential credential : sources) {

                if (attType == credential.getAttType() && attPosition == credential.getAttPositionType()) {
                    return credential;
                }
            }
        }
        return null;
    }

    public static void removeCredential(int attType,
                                        @IntRange(from = 1L) int attPosition,
                                        List<Credential> sources) {
        // Removes only the first record matching both type and position, in place. The index is
        // found first and removed after the loop, so the list is not changed while it is walked. A
        // null or empty list, or no match, leaves it unchanged.
        if (!CollectionUtil.isEmpty(sources)) {

            int idx = -1;
            for (int i = 0; i < sources.size(); i++) {

                Credential credential = sources.get(i);
                if (attType == credential.getAttType() && attPosition == credential.getAttPositionType()) {
                    idx = i;
                    break;
                }
            }

            if (idx!=-1){
                sources.remove(idx);
            }
        }
    }

    /**
     * 统计已有资料的主要证件类型数量(医师执业证、医师资格证、医师职称证、身份证)
     *
     * @param credentials 证件资料集合
     * @return 已有资料的证件类型数量
     */
    public static int countMissingGroups(List<Credential> credentials) {
        // Returns 0 for a null or empty list. Records with an empty path are skipped and types
        // other than 8, 6, 13 and 1 are ignored, so the result is 0 to 4. Each of the four groups
        // adds one when it holds at least one record with a path; allHaveCodes returns true for an
        // empty group, so the second test never counts an empty group. Example: paths on one
        // type-8 and two type-1 records plus a pathless type-6 record give 2.
        int result = 0;

        if (!CollectionUtil.isEmpty(credentials)) {
            // 按类型分拣证件资料
            List<Credential> docProfessionalQuaCerts = new LinkedList<>(); // 医师执业证   类型 8
            List<Credential> docGradeQuaCerts = new LinkedList<>();        // 医师资格证   类型 6
            List<Credential> docTitleQuaCerts = new LinkedList<>();        // 医师职称证   类型 13
            List<Credential> idCerts = new LinkedList<>();                 // 身份证     类型 1

            for (Credential credential : credentials) {

                // 跳过没有路径的资料
                if (TextUtils.isEmpty(credential.getAttPath())) {
                    continue;
                }

                int attType = credential.getAttType();

                switch (attType) {

                    case 8: {
                        docProfessionalQuaCerts.add(credential);
                        break;
                    }

                    case 6: {
                        docGradeQuaCerts.add(credential);
                        break;
                    }

                    case 13: {
                        docTitleQuaCerts.add(credential);
                        break;
                    }

                    case 1: {
                        idCerts.add(credential);
                        break;
                    }
                }
            }

            int missCount = 0;

            // 有资料或存在带编码资料的类型计入数量
            if (!CollectionUtil.isEmpty(docProfessionalQuaCerts) || !allHaveCodes(docProfessionalQuaCerts)) {
                missCount++;
            }

            if (!CollectionUtil.isEmpty(docGradeQuaCerts) || !allHaveCodes(docGradeQuaCerts)) {
                missCount++;
            }

            if (!CollectionUtil.isEmpty(docTitleQuaCerts) || !allHaveCodes(docTitleQuaCerts)) {
                missCount++;
            }

            if (!CollectionUtil.isEmpty(idCerts) || !allHaveCodes(idCerts)) {
                missCount++;
            }

            result = missCount;
        }

        return result;
    }

    /**
     * 返回 true 表示集合中没有任何带编码的证件资料
     */
    private static boolean allHaveCodes(List<Credential> credentials) {
        // Null entries are skipped, and a null or empty list returns true, the same as a list
        // whose codes are all empty.
        if (!CollectionUtil.isEmpty(credentials)) {
            for (Credential credential : credentials) {

                if (credential == null) {
                    continue;
                }

                if (!TextUtils.isEmpty(credential.getAttCode())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 收集资料顺序
     *
     * @param credentials 待排序的集合
     * @return 排序后的集合
     */
    @NonNull
    public static LinkedList<Credential> collectOrderedCredentials(LinkedList<Credential> credentials) {

        LinkedList<Credential> orderedCredentials;

        // A null or empty input gives a new empty list, never null. Otherwise the result holds at
        // most 11 records, in this order: type 8 sides 1 and 2, type 6 sides 1 and 2, side 1 of
        // types 13, 12, 11, 7 and 9, then type 1 sides 1 and 2. Any other type or position is
        // dropped, and for duplicates only the last occurrence is kept.
        if (CollectionUtil.isEmpty(credentials)) {
            orderedCredentials = new LinkedList<>();
        } else {
            orderedCredentials = new LinkedList<>();
            // 医师执业证
            Credential docProCerA = findLastCredential(8, 1, credentials);
            if (docProCerA != null) {
                orderedCredentials.add(docProCerA);
            }

            Credential docProCerB = findLastCredential(8, 2, credentials);
            if (docProCerB != null) {
                orderedCredentials.add(docProCerB);
            }

            // 医师资格证
            Credential docGrdCerA = findLastCredential(6, 1, credentials);
            if (docGrdCerA != null) {
                orderedCredentials.add(docGrdCerA);
            }

            Credential docGrdCerB = findLastCredential(6, 2, credentials);
            if (docGrdCerB != null) {
                orderedCredentials.add(docGrdCerB);
            }

            // 医师职称证
            Credential docTitleCerA = findLastCredential(13, 1, credentials);
            if (docTitleCerA != null) {
                orderedCredentials.add(docTitleCerA);
            }

            // 学生证
            Credential stuCer = findLastCredential(12, 1, credentials);
            if (stuCer != null) {
                orderedCredentials.add(stuCer);
            }

            // 工作证
            Credential workCer = findLastCredential(11, 1, credentials);
            if (workCer != null) {
                orderedCredentials.add(workCer);
            }

            // 医学学位证
            Credential stuStuCerA = findLastCredential(7, 1, credentials);
            if (stuStuCerA != null) {
                orderedCredentials.add(stuStuCerA);
            }

            // 医学学历证
            Credential stuEduCer = findLastCredential(9, 1, credentials);
            if (stuEduCer != null) {
                orderedCredentials.add(stuEduCer);
            }

            // 身份证正面
            Credential idsCardA = findLastCredential(1, 1, credentials);
            if (idsCardA != null) {
                orderedCredentials.add(idsCardA);
            }

            // 身份证反面
            Credential idsCardB = findLastCredential(1, 2, credentials);
            if (idsCardB != null) {
                orderedCredentials.add(idsCardB);
            }
        }

        return orderedCredentials;
    }

    @Nullable
    private static Credential findLastCredential(int attType,
                                                 @IntRange(from = 1L) int attPosition,
                                                 List<Credential> sources) {

        // Overwrites the result on each match, so the last matching record in list order wins;
        // returns null when none match.
        Credential result = null;

        if (!CollectionUtil.isEmpty(sources)) {

            for (Credential credential : sources) {

                if (credential.getAttType() == attType && credential.getAttPositionType() == attPosition) {
                    result = credential;
                }
            }
        }

        return result;
    }

    @NonNull
    public static String getCredentialTypeName(int attType) {

        String name;
        // Maps the eight known type numbers to names. Any other number, such as 2, throws
        // IllegalArgumentException, so callers must pass only these types.
        switch (attType) {

            case 1: {
                name = "身份证";
                break;
            }

            case 8: {
                name = "医师执业证";
                break;
            }
            case 6: {
                name = "医师资格证";
                break;
            }

            case 13: {
                name = "医师职称证";
                break;
            }

            case 11: {
                name = "工作证";
                break;
            }

            case 12: {
                name = "学生证";
                break;
            }

            case 9: {
                name = "医学学历证";
                break;
            }

            case 7: {
                name = "医学学位证";
                break;
            }

            default: {
                throw new IllegalArgumentException("Illegal credential type " + attType);
            }
        }

        return name;
    }

    @NonNull
    public static String buildCredentialKey(int type, int position) {
        // Joins type and position with an underscore; for example, type 8 and position 2 give
        // "8_2".
        return String.valueOf(type) + "_" + position;
    }

    @Nullable
    public static LinkedList<Credential> filterCredentialsByType(LinkedList<Credential> credentials, int type) {
        LinkedList<Credential> subCredentials;
        // Returns null, not an empty list, for a null or empty input. Otherwise it returns a new
        // list, possibly empty, of the records with that type in input order.
        if (CollectionUtil.isEmpty(credentials)) {
            subCredentials = null;
        } else {

            subCredentials = new LinkedList<>();
            for (Credential credential : credentials) {

                if (type == credential.getAttType()) {
                    subCredentials.add(credential);
                }
            }
        }

        return subCredentials;
    }

    @Nullable
    public static Credential findCredentialByPosition(LinkedList<Credential> credentials,
                                                      @IntRange(from = 1L, to = 2L) int position) {
        // Matches on position only, ignoring type, so on a list that mixes types the earliest
        // record of any type with that position is returned.
        if (CollectionUtil.isEmpty(credentials)) {
            return null;
        } else {

            for (Credential credential : credentials) {

                if (credential.getAttPositionType() == position) {
                    return credential;
                }
            }
        }

        return null;
    }

    @Nullable
    public static <T extends CardInfoItemState>
    Map.Entry<CardInfoItemKey, T> findEntryByType(LinkedHashMap<CardInfoItemKey, T> source, int type) {

        Map.Entry<CardInfoItemKey, T> target = null;
        // Walks entries in insertion order and returns the first whose key type equals type,
        // skipping null keys. Returns null for a null or empty map or no match. The entry comes
        // from the map's entry set, so calling setValue on it changes the map.
        if (source != null && !source.isEmpty()) {

            for (Map.Entry<CardInfoItemKey, T> entry : source.entrySet()) {

                CardInfoItemKey key = entry.getKey();
                if (key == null) {
                    continue;
                }

                if (type == key.getType()) {
                    target = entry;
                    break;
                }
            }
        }

        return target;
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        // Returns without loading when the context or view is null or the activity is destroyed,
        // since Glide refuses to start a load for a destroyed activity.
        if (context == null || imageView == null || ViewUtils.isActivityDestroyed(context)) {
            return;
        }

        // Caches on disk with the ALL strategy. The loading drawable shows until the image arrives
        // and the error drawable shows on failure.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(ViewUtils.getDrawable(context, getLoadingPlaceholder()))
                .error(ViewUtils.getDrawable(context, getErrorPlaceholder()))
                .into(imageView);
    }

    public static void loadLocalImage(Context context, String url, ImageView imageView) {
        if (context == null || imageView == null || ViewUtils.isActivityDestroyed(context)) {
            return;
        }

        // Prefixes the path with a file scheme so Glide reads it from local storage; unlike
        // loadImage, no disk cache strategy is set here.
        Glide.with(context)
                .load("file:///"+url)
                .placeholder(ViewUtils.getDrawable(context, getLoadingPlaceholder()))
                .error(ViewUtils.getDrawable(context, getErrorPlaceholder()))
                .into(imageView);
    }

    private static int getLoadingPlaceholder() {
        return R.drawable.bf_bg_image_loading;
    }

    private static int getErrorPlaceholder() {
        // Reads an int field named defaultErrorImfId from the ImageLoader2 instance and falls back
        // to the loading drawable when that value is -1.
        int defaultErrorImfId = CommonUtils.getIntField(ImageLoader2.getInstance(), "defaultErrorImfId");

        if (defaultErrorImfId == -1) {
            return getLoadingPlaceholder();
        } else return defaultErrorImfId;
    }
}
