/* Example default-workspace seeding file (stand-in data), seeded once after a start when the
   server's tables/<cms>/.defwseed marker is present. */
INSERT INTO O4SRV.TSITDESC (SITNAME,AFFINITIES) VALUES ('CP_Default_WS','00000000000000000000000000000P0000000000');
