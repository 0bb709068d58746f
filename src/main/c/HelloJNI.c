/* Empty native library: area_codes.MainActivity loads HelloJNI, and nothing calls into it. */
