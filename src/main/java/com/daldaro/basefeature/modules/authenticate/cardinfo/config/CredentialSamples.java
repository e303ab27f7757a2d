/*
 * Pairs each of eight credential type codes with two things: an AllinCredential built from the
 * code and its display name, and a SlotArray of sample drawables and captions. Every instance
 * builds all eight pairs in its field initializers. getInstance() shares one lazily created
 * instance, while create() builds a fresh set on each call. Lookups go through forType(), which
 * maps a code to its pair and rejects any other code; the codes are the same eight listed in
 * AllinCredentialVisibilityOptions.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo.config;

import android.util.Pair;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.modules.authenticate.cardinfo.labels.CredentialUtils;
import com.daldaro.basefeature.modules.authenticate.cardinfo.samples.SlotArray;

public class CredentialSamples {
	
	/**
	 * These are built in declaration order when the object is constructed. Codes 8, 6, 13 and 1
	 * pass a third argument, true, to AllinCredential; the other four use the two-argument
	 * constructor.
	 */
	private Pair<AllinCredential, SlotArray> practice = Pair.create(
		new AllinCredential(8, CredentialUtils.getCredentialTypeName(8), true),
		practiceSamples()
	);
	private Pair<AllinCredential, SlotArray> qualifications = Pair.create(
		new AllinCredential(6, CredentialUtils.getCredentialTypeName(6), true),
		qualificationSamples()
	);
	private Pair<AllinCredential, SlotArray> medicalTitle = Pair.create(
		new AllinCredential(13, CredentialUtils.getCredentialTypeName(13), true),
		titleSamples()
	);
	private Pair<AllinCredential, SlotArray> work = Pair.create(
		new AllinCredential(11, CredentialUtils.getCredentialTypeName(11)),
		workSamples()
	);
	private Pair<AllinCredential, SlotArray> student = Pair.create(
		new AllinCredential(12, CredentialUtils.getCredentialTypeName(12)),
		studentSamples()
	);
	private Pair<AllinCredential, SlotArray> medicalDegree = Pair.create(
		new AllinCredential(7, CredentialUtils.getCredentialTypeName(7)),
		degreeSamples()
	);
	private Pair<AllinCredential, SlotArray> medicalEducation = Pair.create(
		new AllinCredential(9, CredentialUtils.getCredentialTypeName(9)),
		educationSamples()
	);
	private Pair<AllinCredential, SlotArray> identity = Pair.create(
		new AllinCredential(1, CredentialUtils.getCredentialTypeName(1), true),
		identitySamples()
	);
	
	private static CredentialSamples instance;
	
	public static CredentialSamples create() {
		return new CredentialSamples();
	}
	
	/** The shared configuration that the credential pages read. */
	public static synchronized CredentialSamples getInstance() {
		// The method is synchronized, so concurrent first calls still create only one instance.
		if (instance == null) {
			instance = create();
		}
		return instance;
	}
	
	/**
	 * Both getPair and findConfig delegate to forType, so they return the very pair objects held
	 * in the fields.
	 */
	public Pair<AllinCredential, SlotArray> getPair(int typeValue) {
		return forType(typeValue);
	}
	
	public Pair<AllinCredential, SlotArray> findConfig(int typeValue) {
		return forType(typeValue);
	}
	
	/**
	 * Throws IllegalArgumentException for any code outside the eight cases, so adding a type needs
	 * both a new field and a new case here.
	 */
	public Pair<AllinCredential, SlotArray> forType(int typeValue) {
		Pair<AllinCredential, SlotArray> samples;
		switch (typeValue) {
			case 8:
				samples = practice;
				break;
			case 6:
				samples = qualifications;
				break;
			case 13:
				samples = medicalTitle;
				break;
			case 1:
				samples = identity;
				break;
			case 11:
				samples = work;
				break;
			case 12:
				samples = student;
				break;
			case 7:
				samples = medicalDegree;
				break;
			case 9:
				samples = medicalEducation;
				break;
			default:
				throw new IllegalArgumentException("Illegal credential type - " + typeValue);
		}
		return samples;
	}
	
	
	/**
	 * Two slots: index 0 holds the first-page sample and index 1 the second-page sample, each with
	 * its caption.
	 */
	private SlotArray practiceSamples() {
		final SlotArray samples = new SlotArray(2);
		samples.setResId(0, R.drawable.credentials_doctors_practice_1st_2x);
		samples.setText(0, "第一页示例");
		samples.setResId(1, R.drawable.credentials_doctors_practice_2nd_2x);
		samples.setText(1, "第二页示例");
		
		return samples;
	}
	
	private SlotArray qualificationSamples() {
		final SlotArray samples = new SlotArray(2);
		samples.setResId(0, R.drawable.credentials_doctors_qualifications_1st_2x);
		samples.setText(0, "第一页示例");
		samples.setResId(1, R.drawable.credentials_doctors_qualifications_2nd_2x);
		samples.setText(1, "第二页示例");
		return samples;
	}
	
	private SlotArray titleSamples() {
		final SlotArray samples = new SlotArray(1);
		samples.setResId(0, R.drawable.credentials_doctors_medical_title_2x);
		samples.setText(0, "示例");
		return samples;
	}
	
	private SlotArray workSamples() {
		// The work, student, degree and education samples all use the two-argument SlotArray
		// constructor with false; the others use the one-argument form.
		final SlotArray samples = new SlotArray(1, false);
		samples.setResId(0, R.drawable.credentials_work_2x);
		samples.setText(0, "示例");
		return samples;
	}
	
	private SlotArray studentSamples() {
		final SlotArray samples = new SlotArray(1, false);
		samples.setResId(0, R.drawable.credentials_student);
		samples.setText(0, "示例");
		return samples;
	}
	
	private SlotArray degreeSamples() {
		final SlotArray samples = new SlotArray(1, false);
		samples.setResId(0, R.drawable.credentials_medical_degree_2x);
		samples.setText(0, "示例");
		return samples;
	}
	
	private SlotArray educationSamples() {
		final SlotArray samples = new SlotArray(1, false);
		samples.setResId(0, R.drawable.credentials_medical_education_2x);
		samples.setText(0, "示例");
		return samples;
	}
	
	/**
	 * Two slots, holding the identity_positive and identity_negative drawables, with the same
	 * caption on both.
	 */
	private SlotArray identitySamples() {
		final SlotArray samples = new SlotArray(2);
		samples.setResId(0, R.drawable.credentials_identity_positive_2x);
		samples.setText(0, "示例");
		samples.setResId(1, R.drawable.credentials_identity_negative_2x);
		samples.setText(1, "示例");
		return samples;
	}
	
}
