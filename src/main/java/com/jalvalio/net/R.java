package com.jalvalio.net;

public final class R {
  private R() {}
}
