/*
 * Passes the integer 3 and the string given at construction to i.access$6400.
 */
package com.igexin.push.core.c;

class af extends com.igexin.push.b.d {

   final String a;
   final i b;

   af(i owner, String value) {
      this.b = owner;
      this.a = value;
   }

   public void a() {
      i.access$6400(i.a(), d, 3, this.a);
   }
}
