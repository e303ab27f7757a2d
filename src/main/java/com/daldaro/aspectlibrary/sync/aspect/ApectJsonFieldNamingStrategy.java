/*
 * Renames selected fields when Gson serializes tracking data, choosing the JSON key from the
 * current visit site ID. Fields not listed keep their Java names.
 */
package com.daldaro.aspectlibrary.sync.aspect;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.google.gson.FieldNamingStrategy;

import java.lang.reflect.Field;

/**
 * 根据访问站点ID将字段名映射为上报所用的字段名
 */

class ApectJsonFieldNamingStrategy  implements FieldNamingStrategy {

    /**
     * 字段名称格式化
     */
    @Override
    public String translateName(Field f) {
        String rel;
        switch (f.getName()) {
            // For sites 6, 15, 19 and 9, itemIndex is written as locationId, and other sites keep
            // itemIndex.
            case "itemIndex":
                // The site ID is read on every call, so the mapping follows whatever AspectLibApp
                // holds when Gson asks.
                switch (AspectLibApp.getmVisitSiteId()) {
                    case 6:
                    case 15:
                    case 19:
                        rel = "locationId";
                        break;
                    case 9:
                        rel = "locationId";
                        break;
                    default:
                        rel = f.getName();
                        break;
                }
                break;
            // Every branch yields actionId, so this field's name never changes.
            case "actionId":
                switch (AspectLibApp.getmVisitSiteId()) {
                    case 6:
                    case 15:
                    case 19:
                        rel = "actionId";
                        break;
                    case 9:
                        rel = "actionId";
                        break;
                    default:
                        rel = f.getName();
                        break;
                }
                break;
            // Site 9 writes customerId as sessionCustomerId and site 6 writes it as opUsr. Sites
            // 15 and 19 and all others keep customerId, unlike itemIndex above.
            case "customerId":
                switch (AspectLibApp.getmVisitSiteId()) {
                    case 9:
                        rel = "sessionCustomerId";
                        break;
                    case 6:
                        rel = "opUsr";
                        break;
                    default:
                        rel = f.getName();
                        break;
                }
                break;
            default:
                rel = f.getName();
                break;
        }
        return rel;
    }
}
