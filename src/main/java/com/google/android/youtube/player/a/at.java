/*
 * Adapts the player interface e onto an embedded player held in b by forwarding each call to the
 * matching method of b. Every RemoteException from the remote side is rethrown as al, which must
 * be unchecked because no method here declares it. The connectionClient in a is used only by
 * a(boolean), which mirrors the flag to it and then calls its d(). Callers must supply both
 * collaborators to the constructor, and nothing here replaces them afterwards.
 */
package com.google.android.youtube.player.a;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.View;

public final class at
    implements com.google.android.youtube.player.e
{

    /**
     * Receives the boolean passed to a(boolean) and a d() call after it; no other method touches
     * it.
     */
    private d a;
    private h b;

    /**
     * Each argument goes through b_2.a with a message naming it, and the returned value is stored.
     */
    public at(d connectionClient, h embeddedPlayer)
    {
        a = (d)b_2.a(connectionClient, "connectionClient cannot be null");
        b = (h)b_2.a(embeddedPlayer, "embeddedPlayer cannot be null");
    }

    /**
     * The view arrives from b.s() in wrapped form and is unwrapped by ba.a before the cast to
     * View.
     */
    public final View a()
    {
        try
        {
            return (View)ba.a(b.s());
        }
        catch (RemoteException e)
        {
            throw new al(e);
        }
    }

    public final void a(Configuration configuration)
    {
        try
        {
            b.a(configuration);
            return;
        }
        catch (RemoteException e)
        {
            throw new al(e);
        }
    }

    /**
     * Same as a(s, 0): the single-argument form always passes 0 as the int argument.
     */
    @Override
    public final void a(String s)
    {
        a(s, 0);
    }

    public final void a(String s, int i)
    {
        try
        {
            b.a(s, i);
            return;
        }
        catch (RemoteException e)
        {
            throw new al(e);
        }
    }

    /**
     * The player gets the value first and the connectionClient second. A RemoteException from
     * either call leaves through the catch, so a.d() runs only after both calls have succeeded.
     */
    public final void a(boolean value)
    {
        try
        {
            b.a(value);
            a.a(value);
        }
        catch (RemoteException e)
        {
            throw new al(e);
        }
        a.d();
    }

    /**
     * Returns the player's own answer for the key event, so whether the event counts as handled is
     * decided remotely.
     */
    public final boolean a(int i, KeyEvent event)
    {
        try
        {
            return b.a(i, event);
        }
        catch (RemoteException e)
        {
            throw new al(e);
        }
    }

    public final boolean a(Bundle bundle)
    {
        try
        {
            return b.a(bundle);
        }
        catch (RemoteException e)
        {
            throw new al(e);
        }
    }

    public final void b()
    {
        try
        {
            b.m();
            return;
        }
        catch (RemoteException e)
        {
            throw new al(e);
        }
    }

    /**
     * Same as b(s, 0), mirroring the pair a(String) and a(String, int).
     */
    @Override
    public final void b(String s)
    {
        b(s, 0);
    }

    public final void b(String s, int i)
    {
        try
        {
            b.b(s, i);
            return;
        }
        catch (RemoteException e)
        {
            throw new al(e);
        }
    }

    public final void b(boolean value)
    {
        try
        {
            b.e(value);
            return;
        }
        catch (RemoteException e)
        {
            throw new al(e);
        }
    }

    public final boolean b(int i, KeyEvent event)
    {
        try
        {
            return b.b(i, event);
        }
        catch (RemoteException e)
        {
            throw new al(e);
        }
    }

    public final void c()
    {
        try
        {
            b.n();
            return;
        }
        catch (RemoteException e)
        {
            throw new al(e);
        }
    }

    public final void d()
    {
        try
        {
            b.o();
            return;
        }
        catch (RemoteException e)
        {
            throw new al(e);
        }
    }

    public final void e()
    {
        try
        {
            b.p();
            return;
        }
        catch (RemoteException e)
        {
            throw new al(e);
        }
    }

    public final void f()
    {
        try
        {
            b.q();
            return;
        }
        catch (RemoteException e)
        {
            throw new al(e);
        }
    }

    public final void g()
    {
        try
        {
            b.l();
            return;
        }
        catch (RemoteException e)
        {
            throw new al(e);
        }
    }

    /**
     * Returns whatever Bundle b.r() hands back, with no checking or copying here.
     */
    public final Bundle h()
    {
        try
        {
            return b.r();
        }
        catch (RemoteException e)
        {
            throw new al(e);
        }
    }
}
