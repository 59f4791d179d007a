/*
 * Configures an OkHttp client builder's TLS from a certificate asset: a name ending in "cer" loads
 * a single X.509 certificate as the only trusted one, and a name ending in "bks" loads a BKS trust
 * store. Each loader builds a trust manager factory from its key store, initialises a TLS
 * SSLContext and puts its socket factory on the builder, then returns the same builder. Failures
 * are printed and swallowed, so the caller gets the builder back without the new factory.
 */
package com.jalvalio.net.common;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.OkHttpClient;

public class SSL {

  public OkHttpClient.Builder configureSsl(OkHttpClient.Builder builder,Context context,String sslName){
    OkHttpClient.Builder build=builder;
    // A null context or an empty name leaves the builder untouched, and a name with neither suffix
    // also falls through unchanged.
    if(context!=null && !TextUtils.isEmpty(sslName)){
      if(sslName.endsWith("cer")){
        build= loadCertificate(build,context,sslName);
      }
      if(sslName.endsWith("bks")){
        build=loadBksCertificate(build,context,sslName);
      }
    }
    return build;
  }

  private OkHttpClient.Builder loadCertificate(OkHttpClient.Builder builder, Context context, String cerAssetName){
    InputStream assetsPs=null;
    try {
      assetsPs = context.getAssets().open(cerAssetName);
      CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
      KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
      // Loading with null creates an empty store, which then holds just this certificate under
      // alias "0".
      keyStore.load(null);
      keyStore.setCertificateEntry(Integer.toString(0), certificateFactory.generateCertificate(assetsPs));
      closeQuietly(assetsPs);
      SSLContext sslContext = SSLContext.getInstance("TLS");
      TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      // Trust comes only from the store built above, so this factory does not consult the default
      // system roots.
      trustManagerFactory.init(keyStore);
      sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
      SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
      builder.sslSocketFactory(sslSocketFactory);
    }catch (Exception e){
      e.printStackTrace();
    }
    return builder;
  }

    private OkHttpClient.Builder loadBksCertificate(OkHttpClient.Builder builder,Context context,String bksAssetName){
      InputStream assetsPs=null;
      try {
        assetsPs = context.getAssets().open(bksAssetName);
        KeyStore trustStore = KeyStore.getInstance("BKS");
        trustStore.load(assetsPs, null);
        TrustManagerFactory trustFactory = TrustManagerFactory.getInstance("X509");
        trustFactory.init(trustStore);
        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance("X509");
        keyManagerFactory.init(KeyStore.getInstance("BKS"), "123456".toCharArray());
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(keyManagerFactory.getKeyManagers(),
            trustFactory.getTrustManagers(),
            new SecureRandom());
        SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
        builder.socketFactory(sslSocketFactory);
      }catch (KeyStoreException e){
        e.printStackTrace();
      }catch (CertificateException e){
        e.printStackTrace();
      }catch (NoSuchAlgorithmException e){
        e.printStackTrace();
      }catch (IOException e){
        e.printStackTrace();
      }catch (UnrecoverableKeyException e){
        e.printStackTrace();
      }catch (KeyManagementException e){
        e.printStackTrace();
      }finally {
        closeQuietly(assetsPs);
      }
      return builder;
    }

  private void closeQuietly(InputStream closeable){
    // A null stream is ignored and a close failure is only printed, so callers never get an
    // exception from here.
    if(closeable==null)return;
    try {
      closeable.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
  /**
   * Passes every hostname when no host list is set; otherwise a hostname passes only if it equals
   * a non-empty entry, ignoring case, and the loop stops at the first match.
   */
  class Hostname implements HostnameVerifier {
    private String[] hosts;

    @Override
    public boolean verify(String hostname, SSLSession session) {
      if(hosts==null)return true;
      boolean verify = false;
      for(String host:hosts){
        if (!TextUtils.isEmpty(host) ) {
          verify = host.equalsIgnoreCase(hostname);
          if (verify ) {
            break;
          }
        }
      }
      return verify;
    }
  }
}
