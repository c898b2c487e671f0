package com.torlenex.smartec.android.domain;

/** Our own class to mimick Scala's option class.
 */
public class JOption<T> implements
		// Mobile domain objects can tunnel to server, thus require to be serialized.
		RpcDomain {

	/**
	 * Null is the only marker of None; there is no separate flag.
	 */
	T wrapped;

	public JOption(T wrapped) {
		this.wrapped = wrapped;
	}

	/** Needed for serialization. */
	public JOption() {
	}

	// ===========================================
	// Now the Scala code

	/** Returns the wrapped value, throws if there is none. */
	public T get() {
		if (wrapped == null) {
			throw new RuntimeException("joption.none.get");
		} else {
			return wrapped;
		}
	}

	// ============================================
	// Standad getter/setter

	public T getWrapped() {
		return wrapped;
	}

	/**
	 * Passing null here turns the option into None.
	 */
	public void setWrapped(T wrapped) {
		this.wrapped = wrapped;
	}

	public boolean isDefined() {
		return wrapped != null;
	}

	public boolean isEmpty() {
		return !isDefined();
	}

	// ===========================================
	// Some static factory methods

	public static <T> JOption<T> Some(T wrapped) {
		// A null value yields None rather than a Some holding null, so isDefined stays false.
		if (wrapped == null) {
			return None();
		} else {
			return new JOption<T>(wrapped);
		}
	}

	public static <T> JOption<T> None() {
		return new JOption<T>(null);
	}

}
