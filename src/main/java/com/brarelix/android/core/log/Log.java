package com.brarelix.android.core.log;

import com.brarelix.android.core.util.StackTraceInfo;

/**
 * Logging specifically for adding debugging logs.
 */
public class Log {

	/**
	 * Off by default, so every gated call below is dropped until init(true) is called.
	 */
	private static boolean m_enabled = false;

	/**
	 * Initialize the class to add or remove debug statements.
	 */
	public static void init( boolean enabled ) {
		m_enabled = enabled;
	}

	/**
	 * Error level Log of exception
	 * @param ex
	 */
	public static void e( final Throwable ex ) {
		if ( !m_enabled ) {
			return;
		}
		if ( m_enabled ) {
			e( ex.getMessage(), ex );
		}
	}

	/**
	 * Method for Error level logging
	 *
	 * @param s
	 *            String
	 */
	public static void e( final String s ) {
		if ( m_enabled ) {
			android.util.Log.e( StackTraceInfo.getInvokingFileName() + " [" + StackTraceInfo.getInvokingMethodName() + "()]: ", s );
		}
	}

	/**
	 * Method for Error level logging
	 *
	 * @param s
	 *            String
	 */
	public static void e( final String tag, final String s ) {
		if ( m_enabled ) {
			// The caller's tag is appended after the file and method prefix rather than replacing
			// it.
			android.util.Log.e( StackTraceInfo.getInvokingFileName() + " [" + StackTraceInfo.getInvokingMethodName() + "()]: " + tag, s );
		}
	}

	/**
	 * Error level logging of an exception; currently logs nothing.
	 *
	 * @param tag the tag
	 * @param ex the Exception
	 */
	public static void e( final String tag, final Throwable ex ) {
	}

	/**
	 * Method for Error level logging
	 *
	 * @param tag the tag
	 * @param s the text
	 * @param ex the Exception
	 */
	public static void e( final String tag, final String s, Throwable ex ) {
		// This overload is not gated by m_enabled, and it writes the tag as given, without the
		// file and method prefix.
		android.util.Log.e( tag, s, ex );
	}

	/**
	 * Method for Warning level logging
	 *
	 * @param s
	 *            String
	 */
	public static void w( final String s ) {
		if ( m_enabled ) {
			// Same tag scheme as e(); only the log level differs.
			android.util.Log.w( StackTraceInfo.getInvokingFileName() + " [" + StackTraceInfo.getInvokingMethodName() + "()]: ", s );
		}
	}

	/**
	 * Method for Warning level logging
	 *
	 * @param s
	 *            String
	 */
	public static void w( final String tag, final String s ) {
		if ( m_enabled ) {
			android.util.Log.w( StackTraceInfo.getInvokingFileName() + " [" + StackTraceInfo.getInvokingMethodName() + "()]: " + tag, s );
		}
	}

	/**
	 * Method for Info level logging
	 *
	 * @param s
	 *            String
	 */
	public static void i( final String s ) {
		if ( m_enabled ) {
			android.util.Log.i( StackTraceInfo.getInvokingFileName() + " [" + StackTraceInfo.getInvokingMethodName() + "()]: ", s );
		}
	}

	/**
	 * Method for Info level logging
	 *
	 * @param s
	 *            String
	 */
	public static void i( final String tag, final String s ) {
		if ( m_enabled ) {
			android.util.Log.i( StackTraceInfo.getInvokingFileName() + " [" + StackTraceInfo.getInvokingMethodName() + "()]: " + tag, s );
		}
	}

	/**
	 * Method for Debug level logging
	 *
	 * @param s
	 *            String
	 */
	public static void d( final String s ) {
		if ( m_enabled ) {
			android.util.Log.d( StackTraceInfo.getInvokingFileName() + " [" + StackTraceInfo.getInvokingMethodName() + "()]: ", s );
		}
	}

	/**
	 * Method for Debug level logging
	 *
	 * @param s
	 *            String
	 */
	public static void d( final String tag, final String s ) {
		if ( m_enabled ) {
			android.util.Log.d( StackTraceInfo.getInvokingFileName() + " [" + StackTraceInfo.getInvokingMethodName() + "()]: " + tag, s );
		}
	}

	/**
	 * Method for Verbose level logging
	 *
	 * @param s
	 *            String
	 */
	public static void v( final String s ) {
		if ( m_enabled ) {
			android.util.Log.v( StackTraceInfo.getInvokingFileName() + " [" + StackTraceInfo.getInvokingMethodName() + "()]: ", s );
		}
	}

	/**
	 * Method for Verbose level logging
	 *
	 * @param s
	 *            String
	 */
	public static void v( final String tag, final String s ) {
		if ( m_enabled ) {
			android.util.Log.v( StackTraceInfo.getInvokingFileName() + " [" + StackTraceInfo.getInvokingMethodName() + "()]: " + tag, s );
		}
	}

}
