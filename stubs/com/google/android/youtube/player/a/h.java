// Stand-in for the YouTube Android Player API's internal embedded-player binder, called by at.java.
package com.google.android.youtube.player.a;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.KeyEvent;

/**
 * Declares player operations as bodiless methods, so it carries no behaviour; each method may
 * throw RemoteException.
 */
public interface h {
	Object s() throws RemoteException;

	void a(Configuration configuration) throws RemoteException;

	void a(String videoId, int startMillis) throws RemoteException;

	void a(boolean value) throws RemoteException;

	boolean a(int keyCode, KeyEvent event) throws RemoteException;

	boolean a(Bundle state) throws RemoteException;

	void m() throws RemoteException;

	void b(String videoId, int startMillis) throws RemoteException;

	void e(boolean value) throws RemoteException;

	boolean b(int keyCode, KeyEvent event) throws RemoteException;

	void n() throws RemoteException;

	void o() throws RemoteException;

	void p() throws RemoteException;

	void q() throws RemoteException;

	void l() throws RemoteException;

	Bundle r() throws RemoteException;
}
