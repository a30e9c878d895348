/*
 * Implements zzlj by forwarding every call to one method of a single zzfb delegate, passing
 * arguments through unchanged and returning the delegate's result as is. No state is kept besides
 * the delegate, and no call order is imposed here. Each method is a single pass-through whose
 * target name differs from the interface name, so the mapping between the two exists only in these
 * bodies.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzfb;
import com.google.android.gms.measurement.internal.zzjo;
import com.google.android.gms.measurement.internal.zzjp;
import com.google.android.gms.measurement.internal.zzlj;

import java.util.List;
import java.util.Map;

public final class AnalyticsBridge
implements zzlj {
    /**
     * Set once in the constructor and never checked for null; every method dereferences it, so a
     * null delegate fails on the first call.
     */
    public final zzfb delegate;

    public AnalyticsBridge(zzfb delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void zza(String string, String string2, Bundle bundle) {
        this.delegate.zzi(string, string2, bundle);
    }

    @Override
    public final void zzb(String string, String string2, Bundle bundle, long l) {
        this.delegate.zzj(string, string2, bundle, l);
    }

    @Override
    public final Map zzd(String string, String string2, boolean bl) {
        return this.delegate.zzC(string, string2, bl);
    }

    @Override
    public final void zze(zzjo zzjo) {
        this.delegate.zzd(zzjo);
    }

    @Override
    public final void zzf(zzjp zzjp) {
        this.delegate.zzf(zzjp);
    }

    @Override
    public final void zzg(zzjp zzjp) {
        this.delegate.zzg(zzjp);
    }

    /**
     * The four String getters map crosswise: zzh to zzA, zzi to zzB, zzj to zzy and zzk to zzx;
     * keep these pairings when editing.
     */
    @Override
    public final String zzh() {
        return this.delegate.zzA();
    }

    @Override
    public final String zzi() {
        return this.delegate.zzB();
    }

    @Override
    public final String zzj() {
        return this.delegate.zzy();
    }

    @Override
    public final String zzk() {
        return this.delegate.zzx();
    }

    @Override
    public final long zzl() {
        return this.delegate.zzz();
    }

    @Override
    public final void zzm(String string) {
        this.delegate.zzu(string);
    }

    @Override
    public final void zzn(String string) {
        this.delegate.zzv(string);
    }

    @Override
    public final void zzo(Bundle bundle) {
        this.delegate.zzl(bundle);
    }

    @Override
    public final void zzp(String string, String string2, Bundle bundle) {
        this.delegate.zzm(string, string2, bundle);
    }

    @Override
    public final List zzq(String string, String string2) {
        return this.delegate.zzn(string, string2);
    }

    @Override
    public final int zzr(String string) {
        return this.delegate.zzF(string);
    }

    @Override
    public final Object zzx(int n) {
        return this.delegate.zzJ(n);
    }
}
