DELETE FROM calendars_tbl WHERE calendars_level = 0 AND (application_type < 1501 OR application_type > 1530);
