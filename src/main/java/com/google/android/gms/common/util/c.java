/*
 * Reports whether a package's flags carry bit 0x200000, checked only when o.b() is true. Because
 * a() returns false, "com.google.android.gms" gets the same lookup as any other package.
 */
package com.google.android.gms.common.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.c.avl;

public class c
{
    public static boolean a()
    {
        return false;
    }

    @TargetApi(12)
    public static boolean a(Context context, String packageName)
    {
        boolean result = false;
        if (o.b() && (!"com.google.android.gms".equals(packageName) || !a()))
        {
            try
            {
                // A missing package throws NameNotFoundException, which is swallowed, so the
                // method returns false instead of failing.
                if ((avl.b(context).a(packageName, 0).flags & 0x200000) != 0)
                {
                    result = true;
                }
            }
            catch (PackageManager.NameNotFoundException e)
            {
            }
        }
        return result;
    }
}
