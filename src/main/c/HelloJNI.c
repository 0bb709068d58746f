/* Empty native library: area_codes.MainActivity loads HelloJNI, and no job calls into it. */
