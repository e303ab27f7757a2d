/*
 * Keeps a visibility flag for each of eight fixed credential type codes, and all of them start
 * visible. Callers build it with create() or fromPairs(), change flags with setVisibility() and
 * read them with isVisible(). Every lookup scans the list for the first option whose key equals
 * the code.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo.config;

import android.support.annotation.Nullable;
import android.util.Pair;

import com.daldaro.basefeature.common.utils.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 证件类型是否可见
 */
public class AllinCredentialVisibilityOptions implements Serializable {
	
	/**
	 * Ordered list of code-to-visibility options. The constructor fixes the codes, and afterwards
	 * only their visibility changes.
	 */
	private ArrayList<Option<Integer, Visibility>> options;
	
	private AllinCredentialVisibilityOptions() {
		options = new ArrayList<>();
		options.add(new Option<>(8, Visibility.VISIBLE));
		options.add(new Option<>(6, Visibility.VISIBLE));
		options.add(new Option<>(13, Visibility.VISIBLE));
		options.add(new Option<>(11, Visibility.VISIBLE));
		options.add(new Option<>(12, Visibility.VISIBLE));
		options.add(new Option<>(7, Visibility.VISIBLE));
		options.add(new Option<>(9, Visibility.VISIBLE));
		options.add(new Option<>(1, Visibility.VISIBLE));
	}
	
	public static AllinCredentialVisibilityOptions create() {
		return new AllinCredentialVisibilityOptions();
	}
	
	/**
	 * Starts from the all-visible defaults and applies the pairs in order, skipping null entries.
	 * A later pair for the same code overrides an earlier one, and a code outside the list is
	 * ignored.
	 */
	@SafeVarargs
	public static AllinCredentialVisibilityOptions fromPairs(Pair<Integer, Visibility>... pairs) {
		final AllinCredentialVisibilityOptions visibilityOptions = create();
		if (!CommonUtils.isEmpty(pairs)) {
			for (Pair<Integer, Visibility> pair : pairs) {
				if (pair == null) {
					continue;
				}
				visibilityOptions.setVisibility(pair.first, pair.second);
			}
		}
		return visibilityOptions;
	}
	
	/**
	 * Changes nothing for a code that is not in the list, or when the flag already matches.
	 */
	public void setVisibility(int value, Visibility visibility) {
		final Option<Integer, Visibility> option = findOption(value);
		if (option == null || option.value == null || option.value == visibility) {
			return;
		}
		option.value = visibility;
	}
	
	@Nullable
	private Option<Integer, Visibility> findOption(int value) {
		Option<Integer, Visibility> option = null;
		for (Option<Integer, Visibility> o : options) {
			if (o.key == value) {
				option = o;
				break;
			}
		}
		return option;
	}
	
	@Nullable
	private Visibility findVisibility(int value) {
		final Option<Integer, Visibility> option = findOption(value);
		return option != null ? option.value : null;
	}
	
	/**
	 * A code outside the list gives null, which is passed to CommonUtils.requireNonNull with a
	 * message naming the code.
	 */
	public boolean isVisible(int value) {
		final Visibility visibility = findVisibility(value);
		CommonUtils.requireNonNull(visibility, "credentialType error - " + value);
		return visibility == Visibility.VISIBLE;
	}
	
	public enum Visibility {
		VISIBLE, INVISIBLE
	}
	
	private class Option<K, V> implements Serializable {
		
		private K key;
		
		private V value;
		
		Option(K key, V value) {
			this.key = key;
			this.value = value;
		}
		
	}
}
