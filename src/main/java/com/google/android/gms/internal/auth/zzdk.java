package com.google.android.gms.internal.auth;

import java.io.Serializable;

import javax.annotation.CheckForNull;

/**
 * Memoizing wrapper: the first zza() call runs the wrapped supplier once, and every later call
 * returns the stored result, including null.
 */
final class zzdk implements zzdj, Serializable {
    final zzdj zza;
    transient volatile boolean zzb;
    // "zzc" does not need to be volatile; visibility piggy-backs
    // on volatile read of "zzb".
    @CheckForNull
    transient Object zzc;

    zzdk(zzdj zza) {
        zza.getClass();
        this.zza = zza;
    }

    @Override
    public final String toString() {
        Object m;
        StringBuilder sb = new StringBuilder();
        sb.append("Suppliers.memoize(");
        if (this.zzb) {
            Object m2 = this.zzc;
            StringBuilder sb2 = new StringBuilder();
            sb2.append("<supplier that returned ");
            sb2.append(m2);
            sb2.append(">");
            m = sb2.toString();
        } else {
            m = this.zza;
        }
        sb.append(m);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final Object zza() {
        // The unlocked check skips the lock once a value exists. The re-check under the lock stops
        // two threads from both calling the supplier.
        if (!this.zzb) {
            synchronized (this) {
                if (!this.zzb) {
                    zzdj t = this.zza;
                    Object obj = t.zza();
                    // zzc must be written before zzb. The volatile write of zzb is what makes zzc
                    // visible to threads that later see zzb as true.
                    this.zzc = obj;
                    this.zzb = true;
                    return obj;
                }
            }
        }
        return this.zzc;
    }
}
