/*
 * Immutable value object holding twelve device and build fields, any of which may be null, and
 * compared by value against any ClientInfo. equals reads the other object through ClientInfo
 * getters, so an instance of another subclass with the same getter values counts as equal.
 * hashCode mixes the same twelve fields in the same order, so equal instances of this class hash
 * alike. The nested Builder collects fields through chained setters in any order. Its build passes
 * them, with a null marker, to the marker-taking constructor, which forwards to the main one, and
 * any field never set stays null.
 */
package unnamed;

public final class AndroidClientInfo extends ClientInfo {
   /**
    * All twelve fields are final and may be null; nothing here validates them.
    */
   public final String applicationBuild;
   public final String country;
   public final String device;
   public final String fingerprint;
   public final String hardware;
   public final String locale;
   public final String manufacturer;
   public final String mccMnc;
   public final String model;
   public final String osBuild;
   public final String product;
   public final Integer sdkVersion;

   public AndroidClientInfo(Integer sdkVersion, String model, String hardware, String device, String product, String osBuild, String manufacturer, String fingerprint, String locale, String country, String mccMnc, String applicationBuild) {
      // Parameter order differs from field declaration order: sdkVersion comes first and
      // applicationBuild last, the same order that equals, hashCode and toString use.
      this.sdkVersion = sdkVersion;
      this.model = model;
      this.hardware = hardware;
      this.device = device;
      this.product = product;
      this.osBuild = osBuild;
      this.manufacturer = manufacturer;
      this.fingerprint = fingerprint;
      this.locale = locale;
      this.country = country;
      this.mccMnc = mccMnc;
      this.applicationBuild = applicationBuild;
   }

   /**
    * The marker argument is never read, so null is accepted, and every field passes unchanged to
    * the main constructor.
    */
   public AndroidClientInfo(Integer sdkVersion, String model, String hardware, String device, String product, String osBuild, String manufacturer, String fingerprint, String locale, String country, String mccMnc, String applicationBuild, BuilderFactory marker) {
      this(sdkVersion, model, hardware, device, product, osBuild, manufacturer, fingerprint, locale, country, mccMnc, applicationBuild);
   }

   @Override
   public boolean equals(Object o) {
      if (o == this) {
         return true;
      } else {
         // Any ClientInfo is accepted, not only this class; null and other types fall through to
         // false.
         if (o instanceof ClientInfo) {
            ClientInfo other = (ClientInfo)o;
            // Each field follows the same null-safe pattern: two nulls match, null against
            // non-null does not, otherwise equals decides, and the first mismatch returns false at
            // once.
            Integer sdkVersion = this.sdkVersion;
            if (sdkVersion == null) {
               if (other.getSdkVersion() != null) {
                  return false;
               }
            } else if (!sdkVersion.equals(other.getSdkVersion())) {
               // Integer.equals compares values, so two separately boxed 30s match where == might
               // not.
               return false;
            }

            // value is reused for each String field in turn; because all fields must match, the
            // order of checks affects only how early a mismatch returns.
            String value = this.model;
            if (value == null) {
               if (other.getModel() != null) {
                  return false;
               }
            } else if (!value.equals(other.getModel())) {
               return false;
            }

            value = this.hardware;
            if (value == null) {
               if (other.getHardware() != null) {
                  return false;
               }
            } else if (!value.equals(other.getHardware())) {
               return false;
            }

            value = this.device;
            if (value == null) {
               if (other.getDevice() != null) {
                  return false;
               }
            } else if (!value.equals(other.getDevice())) {
               return false;
            }

            value = this.product;
            if (value == null) {
               if (other.getProduct() != null) {
                  return false;
               }
            } else if (!value.equals(other.getProduct())) {
               return false;
            }

            value = this.osBuild;
            if (value == null) {
               if (other.getOsBuild() != null) {
                  return false;
               }
            } else if (!value.equals(other.getOsBuild())) {
               return false;
            }

            value = this.manufacturer;
            if (value == null) {
               if (other.getManufacturer() != null) {
                  return false;
               }
            } else if (!value.equals(other.getManufacturer())) {
               return false;
            }

            value = this.fingerprint;
            if (value == null) {
               if (other.getFingerprint() != null) {
                  return false;
               }
            } else if (!value.equals(other.getFingerprint())) {
               return false;
            }

            value = this.locale;
            if (value == null) {
               if (other.getLocale() != null) {
                  return false;
               }
            } else if (!value.equals(other.getLocale())) {
               return false;
            }

            value = this.country;
            if (value == null) {
               if (other.getCountry() != null) {
                  return false;
               }
            } else if (!value.equals(other.getCountry())) {
               return false;
            }

            value = this.mccMnc;
            if (value == null) {
               if (other.getMccMnc() != null) {
                  return false;
               }
            } else if (!value.equals(other.getMccMnc())) {
               return false;
            }

            value = this.applicationBuild;
            if (value == null) {
               if (other.getApplicationBuild() != null) {
                  return false;
               }
            } else if (!value.equals(other.getApplicationBuild())) {
               return false;
            }

            // All twelve fields matched.
            return true;
         } else {
            return false;
         }
      }
   }

   @Override
   public String getApplicationBuild() {
      return this.applicationBuild;
   }

   @Override
   public String getCountry() {
      return this.country;
   }

   @Override
   public String getDevice() {
      return this.device;
   }

   @Override
   public String getFingerprint() {
      return this.fingerprint;
   }

   @Override
   public String getHardware() {
      return this.hardware;
   }

   @Override
   public String getLocale() {
      return this.locale;
   }

   @Override
   public String getManufacturer() {
      return this.manufacturer;
   }

   @Override
   public String getMccMnc() {
      return this.mccMnc;
   }

   @Override
   public String getModel() {
      return this.model;
   }

   @Override
   public String getOsBuild() {
      return this.osBuild;
   }

   @Override
   public String getProduct() {
      return this.product;
   }

   @Override
   public Integer getSdkVersion() {
      return this.sdkVersion;
   }

   @Override
   public int hashCode() {
      Integer number = this.sdkVersion;
      // Preset to 0 up front because, unlike the other hashes, its branch below has no else.
      int applicationBuildHash = 0;
      int sdkVersionHash;
      if (number == null) {
         sdkVersionHash = 0;
      } else {
         sdkVersionHash = number.hashCode();
      }

      // number is reused for the model hash
      String text = this.model;
      if (text == null) {
         number = 0;
      } else {
         number = text.hashCode();
      }

      text = this.hardware;
      int hardwareHash;
      if (text == null) {
         hardwareHash = 0;
      } else {
         hardwareHash = text.hashCode();
      }

      text = this.device;
      int deviceHash;
      if (text == null) {
         deviceHash = 0;
      } else {
         deviceHash = text.hashCode();
      }

      text = this.product;
      int productHash;
      if (text == null) {
         productHash = 0;
      } else {
         productHash = text.hashCode();
      }

      text = this.osBuild;
      int osBuildHash;
      if (text == null) {
         osBuildHash = 0;
      } else {
         osBuildHash = text.hashCode();
      }

      text = this.manufacturer;
      int manufacturerHash;
      if (text == null) {
         manufacturerHash = 0;
      } else {
         manufacturerHash = text.hashCode();
      }

      text = this.fingerprint;
      int fingerprintHash;
      if (text == null) {
         fingerprintHash = 0;
      } else {
         fingerprintHash = text.hashCode();
      }

      text = this.locale;
      int localeHash;
      if (text == null) {
         localeHash = 0;
      } else {
         localeHash = text.hashCode();
      }

      text = this.country;
      int countryHash;
      if (text == null) {
         countryHash = 0;
      } else {
         countryHash = text.hashCode();
      }

      text = this.mccMnc;
      int mccMncHash;
      if (text == null) {
         mccMncHash = 0;
      } else {
         mccMncHash = text.hashCode();
      }

      // Only the non-null case needs handling, since the 0 preset already covers null.
      text = this.applicationBuild;
      if (text != null) {
         applicationBuildHash = text.hashCode();
      }

      // Starts from sdkVersionHash ^ 1000003, then for each later field multiplies by 1000003 and
      // XORs in its hash, with 0 for null; overflow wraps silently. With sdkVersion 30, the first
      // term is 30 ^ 1000003 = 1000029. Reordering the fields changes every hash value but not
      // equality.
      return (((((((((((sdkVersionHash ^ 1000003) * 1000003 ^ number) * 1000003 ^ hardwareHash) * 1000003 ^ deviceHash) * 1000003 ^ productHash) * 1000003 ^ osBuildHash) * 1000003 ^ manufacturerHash) * 1000003 ^ fingerprintHash) * 1000003 ^ localeHash) * 1000003 ^ countryHash) * 1000003 ^ mccMncHash) * 1000003 ^ applicationBuildHash;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("AndroidClientInfo{sdkVersion=");
      builder.append(this.sdkVersion);
      builder.append(", model=");
      builder.append(this.model);
      builder.append(", hardware=");
      builder.append(this.hardware);
      builder.append(", device=");
      builder.append(this.device);
      builder.append(", product=");
      builder.append(this.product);
      builder.append(", osBuild=");
      builder.append(this.osBuild);
      builder.append(", manufacturer=");
      builder.append(this.manufacturer);
      builder.append(", fingerprint=");
      builder.append(this.fingerprint);
      builder.append(", locale=");
      builder.append(this.locale);
      builder.append(", country=");
      builder.append(this.country);
      builder.append(", mccMnc=");
      builder.append(this.mccMnc);
      builder.append(", applicationBuild=");
      builder.append(this.applicationBuild);
      builder.append("}");
      return builder.toString();
   }

   /**
    * Mutable and reusable: each setter overwrites one field and returns this for chaining, and
    * build can be called repeatedly, each time creating a new instance from the current values.
    */
   public static final class Builder extends ClientInfo.Builder {
      public String applicationBuild;
      public String country;
      public String device;
      public String fingerprint;
      public String hardware;
      public String locale;
      public String manufacturer;
      public String mccMnc;
      public String model;
      public String osBuild;
      public String product;
      public Integer sdkVersion;

      @Override
      public ClientInfo build() {
         // Values are copied into the new object's final fields, so later setter calls do not
         // change objects already built.
         return new AndroidClientInfo(this.sdkVersion, this.model, this.hardware, this.device, this.product, this.osBuild, this.manufacturer, this.fingerprint, this.locale, this.country, this.mccMnc, this.applicationBuild, (BuilderFactory)null);
      }

      @Override
      public ClientInfo.Builder setApplicationBuild(String applicationBuild) {
         this.applicationBuild = applicationBuild;
         return this;
      }

      @Override
      public ClientInfo.Builder setCountry(String country) {
         this.country = country;
         return this;
      }

      @Override
      public ClientInfo.Builder setDevice(String device) {
         this.device = device;
         return this;
      }

      @Override
      public ClientInfo.Builder setFingerprint(String fingerprint) {
         this.fingerprint = fingerprint;
         return this;
      }

      @Override
      public ClientInfo.Builder setHardware(String hardware) {
         this.hardware = hardware;
         return this;
      }

      @Override
      public ClientInfo.Builder setManufacturer(String manufacturer) {
         this.manufacturer = manufacturer;
         return this;
      }

      @Override
      public ClientInfo.Builder setLocale(String locale) {
         this.locale = locale;
         return this;
      }

      @Override
      public ClientInfo.Builder setMccMnc(String mccMnc) {
         this.mccMnc = mccMnc;
         return this;
      }

      @Override
      public ClientInfo.Builder setModel(String model) {
         this.model = model;
         return this;
      }

      @Override
      public ClientInfo.Builder setOsBuild(String osBuild) {
         this.osBuild = osBuild;
         return this;
      }

      @Override
      public ClientInfo.Builder setProduct(String product) {
         this.product = product;
         return this;
      }

      @Override
      public ClientInfo.Builder setSdkVersion(Integer sdkVersion) {
         // sdkVersion is an Integer, so it can be left or reset to null rather than 0.
         this.sdkVersion = sdkVersion;
         return this;
      }
   }
}
