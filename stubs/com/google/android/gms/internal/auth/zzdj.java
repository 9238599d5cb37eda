// Stand-in for Play services' internal supplier interface, which zzdk wraps.
package com.google.android.gms.internal.auth;

interface zzdj {
    Object zza();
}
