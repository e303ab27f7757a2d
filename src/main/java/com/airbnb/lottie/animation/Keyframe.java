/*
 * Holds one animation keyframe with its start and end values, interpolator and frame span, and
 * turns that span into the progress range it covers. The nested a_3 parses keyframe JSON:
 * a(JSONArray) builds each keyframe with a(JSONObject), then Keyframe.a(List) links each endFrame
 * to the next keyframe's startFrame. Bezier interpolators are shared through a static cache of
 * weak references keyed by a hash of their control points.
 */
package com.airbnb.lottie.animation;

import android.graphics.PointF;
import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.airbnb.lottie.c;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.utils.b;
import com.airbnb.lottie.utils.e;
import com.airbnb.lottie.utils.f;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Keyframe<T>
{
	private static final Interpolator f_3 = new LinearInterpolator();

	/**
	 * The list must be non-empty, which a(JSONArray) ensures by returning early for length zero;
	 * the last keyframe keeps a null endFrame, so b() reports 1 for it, and it is dropped if it
	 * has no start value.
	 */
	public static void a(List<? extends Keyframe<?>> keyframes)
	{
		int length = keyframes.size();
		for(int i = 0; i < length - 1; i++)
		{
			keyframes.get(i).endFrame = keyframes.get(i + 1).startFrame;
		}
		Keyframe lastKeyframe = keyframes.get(length - 1);
		if(lastKeyframe.startValue == null)
		{
			keyframes.remove(lastKeyframe);
		}
	}

	private final c g_3;
	public final float startFrame;
	@Nullable public final Interpolator interpolator;
	@Nullable public final T startValue;
	@Nullable public final T endValue;
	@Nullable public Float endFrame;

	/**
	 * Cached results of a() and b(); Float.MIN_VALUE marks them as not yet computed.
	 */
	private float h = Float.MIN_VALUE;
	private float i = Float.MIN_VALUE;

	public Keyframe(c composition, @Nullable T startValue, @Nullable T endValue, @Nullable Interpolator interpolator, float startFrame,
					@Nullable Float endFrame)
	{
		this.g_3 = composition;
		this.startValue = startValue;
		this.endValue = endValue;
		this.interpolator = interpolator;
		this.startFrame = startFrame;
		this.endFrame = endFrame;
	}

	public float a()
	{
		if(h == Float.MIN_VALUE)
		{
			// For example, startFrame 30, g() 0 and m() 60 give 0.5.
			h = (startFrame - g_3.g()) / g_3.m();
		}
		return h;
	}

	public float b()
	{
		if(i == Float.MIN_VALUE)
		{
			if(endFrame == null)
			{
				i = 1f;
			}
			else
			{
				// Continuing the example, endFrame 45 adds 15 / 60, so b() returns 0.75.
				float durationFrames = endFrame - startFrame;
				float durationProgress = durationFrames / g_3.m();
				i = a() + durationProgress;
			}
		}
		return i;
	}

	/**
	 * @return true when no interpolator is set.
	 */
	public boolean c()
	{
		return interpolator == null;
	}

	public boolean a(@FloatRange(from = 0f, to = 1f) float progress)
	{
		// Both ends are inclusive, so progress 0.75 matches this keyframe and also one starting at
		// frame 45.
		return progress >= a() && progress <= b();
	}

	@Override public String toString()
	{
		return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue + ", startFrame=" + startFrame + ", endFrame=" + endFrame + ", interpolator=" + interpolator + '}';
	}

	public static class a_3
	{
		private static SparseArrayCompat<WeakReference<Interpolator>> a;

		private static SparseArrayCompat<WeakReference<Interpolator>> a()
		{
			if(a == null)
			{
				a = new SparseArrayCompat<>();
			}
			return a;
		}

		@Nullable private static WeakReference<Interpolator> a(int hash)
		{
			synchronized(a_3.class)
			{
				return a().get(hash);
			}
		}

		private static void a(int hash, WeakReference<Interpolator> interpolator)
		{
			synchronized(a_3.class)
			{
				// Uses the field directly, so a lookup through a(int) must run first to create the
				// array; the parser always looks up before inserting.
				a.put(hash, interpolator);
			}
		}

		private a_3()
		{
		}

		public static <T> Keyframe<T> a(JSONObject json, c composition, float scale, AnimatableValue.Factory<T> valueFactory)
		{
			Interpolator interpolator = null;
			float startFrame = 0f;
			T startValue = null;
			T endValue = null;
			// With "t" the keyframe is animated; without it the whole JSON is one static value,
			// start and end are equal, the frame is 0 and there is no interpolator, so c() returns
			// true.
			if(json.has("t"))
			{
				startFrame = (float) json.optDouble("t", 0);
				Object startValueJson = json.opt("s");
				if(startValueJson != null)
				{
					startValue = valueFactory.valueFromObject(startValueJson, scale);
				}
				Object endValueJson = json.opt("e");
				if(endValueJson != null)
				{
					endValue = valueFactory.valueFromObject(endValueJson, scale);
				}
				JSONObject cp1 = json.optJSONObject("o");
				JSONObject cp2 = json.optJSONObject("i");
				PointF cp1Point = null;
				PointF cp2Point = null;
				if(cp1 != null && cp2 != null)
				{
					cp1Point = b.a(cp1, scale);
					cp2Point = b.a(cp2, scale);
				}
				// A hold keyframe uses the linear interpolator but sets endValue to startValue, so
				// the value stays constant across its span.
				boolean isHold = json.optInt("h", 0) == 1;
				if(isHold)
				{
					interpolator = f_3;
					endValue = startValue;
				}
				else if(cp1Point != null)
				{
					// x coordinates pass through e.b with -scale and scale, y coordinates with
					// -100 and 100, before hashing.
					cp1Point.x = e.b(cp1Point.x, -scale, scale);
					cp1Point.y = e.b(cp1Point.y, -100f, 100f);
					cp2Point.x = e.b(cp2Point.x, -scale, scale);
					cp2Point.y = e.b(cp2Point.y, -100f, 100f);
					int hash = f.a(cp1Point.x, cp1Point.y, cp2Point.x, cp2Point.y);
					WeakReference<Interpolator> interpolatorRef = a(hash);
					if(interpolatorRef != null)
					{
						interpolator = interpolatorRef.get();
					}
					// A missing entry and one whose interpolator was garbage collected both lead
					// to a new interpolator; dividing by scale gives unit coordinates, so x 1.5 at
					// scale 3 becomes 0.5.
					if(interpolatorRef == null || interpolator == null)
					{
						interpolator = PathInterpolatorCompat.create(cp1Point.x / scale, cp1Point.y / scale, cp2Point.x / scale, cp2Point.y / scale);
						try
						{
							a(hash, new WeakReference<>(interpolator));
						}
						catch(ArrayIndexOutOfBoundsException e)
						{
							// A failed cache insert is ignored; the interpolator is still used.
						}
					}
				}
				else
				{
					interpolator = f_3;
				}
			}
			else
			{
				startValue = valueFactory.valueFromObject(json, scale);
				endValue = startValue;
			}
			// endFrame stays null here and is filled in by Keyframe.a(List) when the keyframe is
			// parsed as part of an array.
			return new Keyframe<>(composition, startValue, endValue, interpolator, startFrame, null);
		}

		public static <T> List<Keyframe<T>> a(JSONArray json, c composition, float scale, AnimatableValue.Factory<T> valueFactory)
		{
			int length = json.length();
			if(length == 0)
			{
				return Collections.emptyList();
			}
			List<Keyframe<T>> keyframes = new ArrayList<>();
			for(int i = 0; i < length; i++)
			{
				JSONObject keyframeJson = json.optJSONObject(i);
				Keyframe<T> keyframe = a(keyframeJson, composition, scale, valueFactory);
				keyframes.add(keyframe);
			}
			Keyframe.a(keyframes);
			return keyframes;
		}
	}
}
