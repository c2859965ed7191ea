/* Example seeding file of product "ud" (stand-in data), left out of remote-server seeding. */
INSERT INTO O4SRV.TSITDESC (SITNAME,AFFINITIES) VALUES ('UD_Log_Full','00000000000000000000000000000D0000000000');
