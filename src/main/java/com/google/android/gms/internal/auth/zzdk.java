/*
 * Wraps another zzdj and caches the first value its zza() returns, so later calls return that
 * cached value instead of calling it again. Double-checked locking on this object lets only one
 * thread compute the value, and the volatile zzb tells readers that zzc is ready.
 */
package com.google.android.gms.internal.auth;

import java.io.Serializable;

import javax.annotation.CheckForNull;

final class zzdk implements zzdj, Serializable {
    final zzdj zza;
    /**
     * Transient, so a deserialized copy starts with zzb false and computes its value again.
     */
    transient volatile boolean zzb;
    // "zzc" does not need to be volatile; visibility piggy-backs
    // on volatile read of "zzb".
    @CheckForNull
    transient Object zzc;

    zzdk(zzdj zza) {
        // Throws a NullPointerException at once for a null argument.
        zza.getClass();
        this.zza = zza;
    }

    @Override
    public final String toString() {
        Object supplier;
        StringBuilder sb = new StringBuilder();
        sb.append("Suppliers.memoize(");
        // Shows the cached value once it exists; before that it shows the wrapped object.
        if (this.zzb) {
            supplier = "<supplier that returned " + this.zzc + ">";
        } else {
            supplier = this.zza;
        }
        sb.append(supplier);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final Object zza() {
        // The first check skips the lock once a value is cached; the second check, under the lock,
        // stops a thread that waited from computing the value again.
        if (!this.zzb) {
            synchronized (this) {
                if (!this.zzb) {
                    Object obj = this.zza.zza();
                    this.zzc = obj;
                    this.zzb = true;
                    return obj;
                }
            }
        }
        return this.zzc;
    }
}
