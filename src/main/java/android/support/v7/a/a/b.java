/*
 * Resolves color state lists and drawables for a Context. From API 23 color lookups go straight to
 * the framework; earlier releases check a per-Context cache, then inflate the XML here, cache a
 * success and otherwise defer to ContextCompat. The static cache map is read and written only
 * inside blocks synchronized on c.
 */
package android.support.v7.a.a;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatDrawableManager;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

public final class b {
   /**
    * One reusable TypedValue per thread, handed out by a() so a lookup need not allocate.
    */
   private static final ThreadLocal<TypedValue> a = new ThreadLocal<>();
   /**
    * Context to resource id to entry; weak keys let a Context's entries go once that Context is
    * otherwise unreachable.
    */
   private static final WeakHashMap<Context, SparseArray<a_2>> b = new WeakHashMap<>(0);
   private static final Object c = new Object();

   public static ColorStateList a(@NonNull Context context, @ColorRes int resId) {
      ColorStateList colorStateList;
      if(Build.VERSION.SDK_INT >= 23) {
         colorStateList = context.getColorStateList(resId);
      } else {
         colorStateList = d(context, resId);
         if(colorStateList == null) {
            colorStateList = c(context, resId);
            if(colorStateList != null) {
               a(context, resId, colorStateList);
            } else {
               // Reached for plain colors and for XML that failed to inflate; nothing is cached on
               // this path.
               colorStateList = ContextCompat.getColorStateList(context, resId);
            }
         }
      }

      return colorStateList;
   }

   @Nullable
   public static Drawable b(@NonNull Context context, @DrawableRes int resId) {
      return AppCompatDrawableManager.get().getDrawable(context, resId);
   }

   /**
    * Returns null without parsing when resId is a plain color, and null when inflation throws,
    * after logging the exception.
    */
   @Nullable
   private static ColorStateList c(Context context, int resId) {
      ColorStateList colorStateList = null;
      if(!e(context, resId)) {
         Resources resources = context.getResources();
         XmlResourceParser parser = resources.getXml(resId);
         try {
            colorStateList = android.support.v4.content.res.ColorStateListInflaterCompat.createFromXml(resources, parser, context.getTheme());
         } catch (Exception exception) {
            Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", exception);
         }
      }

      return colorStateList;
   }

   /**
    * Returns the cached list for resId or null; a stale entry is removed before null is returned,
    * so the caller inflates again and stores a fresh entry.
    */
   @Nullable
   private static ColorStateList d(@NonNull Context context, @ColorRes int resId) {
      synchronized(c) {
         SparseArray<a_2> entries = b.get(context);
         if(entries != null && entries.size() > 0) {
            a_2 entry = entries.get(resId);
            if(entry != null) {
               // A cached list is only valid for the configuration it was inflated with
               if(entry.b.equals(context.getResources().getConfiguration())) {
                  return entry.a;
               }
               entries.remove(resId);
            }
         }
         return null;
      }
   }

   /**
    * Creates the Context's sparse array on first use, then records the list together with the
    * configuration it was built under.
    */
   private static void a(@NonNull Context context, @ColorRes int resId, @NonNull ColorStateList colorStateList) {
      synchronized(c) {
         SparseArray<a_2> entries = b.get(context);
         if(entries == null) {
            entries = new SparseArray<>();
            b.put(context, entries);
         }
         entries.append(resId, new a_2(colorStateList, context.getResources().getConfiguration()));
      }
   }

   // True when the resource resolves to a plain color value rather than a color state list
   private static boolean e(@NonNull Context context, @ColorRes int resId) {
      Resources resources = context.getResources();
      TypedValue value = a();
      // resolveRefs is true, so a reference is followed to its final value before the type is
      // tested.
      resources.getValue(resId, value, true);
      return value.type >= 28 && value.type <= 31;
   }

   /**
    * Callers must finish reading the value before the next call on the same thread, which hands
    * back and refills the same object.
    */
   @NonNull
   private static TypedValue a() {
      TypedValue value = a.get();
      if(value == null) {
         value = new TypedValue();
         a.set(value);
      }

      return value;
   }

   /**
    * Pairs an inflated list with the Configuration current when it was inflated.
    */
   private static class a_2 {
      final ColorStateList a;
      final Configuration b;

      a_2(@NonNull ColorStateList colorStateList, @NonNull Configuration configuration) {
         this.a = colorStateList;
         this.b = configuration;
      }
   }
}
